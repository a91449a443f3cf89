/*
 * Lets code read and write a UserH5Fragment's shareView through a bound property reference. get
 * and set cast the stored receiver back to the fragment.
 */
package com.cyvofen.x.shadduck.user_h5

import com.cyvofen.x.shadduck.ui.widget.ShareView
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/* Mutable reference to the shareView property of a bound UserH5Fragment */
internal class ShareViewReference(receiver: UserH5Fragment) : MutablePropertyReference0(receiver) {
  public override fun get(): Any? = (receiver as UserH5Fragment).shareView

  /**
   * The cast throws ClassCastException if value is neither null nor a ShareView.
   */
  public override fun set(`value`: Any?): Unit {
    (receiver as UserH5Fragment).shareView = value as ShareView?
  }

  public override val name: String
    get() = "shareView"

  public override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(UserH5Fragment::class.java)

  /**
   * JVM getter signature that, together with name and owner, identifies this property when
   * references are compared.
   */
  public override fun getSignature(): String = "getShareView()Lcom/cyvofen/x/shadduck/ui/widget/ShareView;"
}
