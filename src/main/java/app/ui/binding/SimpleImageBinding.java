/*
 * Pairs a root LinearLayout with one ImageView, both supplied through the constructor. getRoot
 * returns the LinearLayout so callers can attach it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SimpleImageBinding implements ViewBinding {

	@NonNull
	public final LinearLayout rootLayout;

	@NonNull
	public final ImageView iconImage;

	public SimpleImageBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView iconImage) {
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
  }

	@Override
	@NonNull
	public View getRoot() {
		return rootLayout;
	}

}
