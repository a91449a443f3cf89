package com.cyvofen.x.shadduck.ui.activity

/**
 * A screen drawn over the one that started it; the manifest gives it AppTheme.Translucent.
 */
open class BaseTranslucentActivity : BaseActivity()
