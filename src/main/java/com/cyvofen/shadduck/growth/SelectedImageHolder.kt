/*
 * Wraps a RecordSelectedImageView as ImagePickerFragment's media view holder.
 */
package com.cyvofen.shadduck.growth

import com.cyvofen.x.shadduck.ui.widget.RecordSelectedImageView

class SelectedImageHolder(
    overlay: RecordSelectedImageView,
) : ImagePickerFragment.MediaViewHolder(overlay)
