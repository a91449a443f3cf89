/*
 * Holds typed references to views of a page built around a LollipopFixedWebView. These include
 * images, container layouts, a TitleBinding header include, a title text and a ProgressBar, all
 * supplied through the constructor. getRoot returns rootLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.cyvofen.x.shadduck.ui.widget.LollipopFixedWebView;

import pl.droidsonroids.gif.GifImageView;

public final class WebPageBinding implements ViewBinding {

	@NonNull
	public final ConstraintLayout rootLayout;

	@NonNull
	public final ImageView coverImage;

	@NonNull
	public final ImageView iconImage;

	@NonNull
	public final ConstraintLayout contentLayout;

	/**
	 * A RelativeLayout, not the GifImageView passed as gifImage, so GifImageView methods cannot be
	 * called on it directly.
	 */
	@NonNull
	public final RelativeLayout gifView;

	@NonNull
	public final ConstraintLayout overlayLayout;

	/**
	 * An included layout, so its views are reached through this nested binding.
	 */
	@NonNull
	public final TitleBinding header;

	@NonNull
	public final FangZhengTextView titleText;

	@NonNull
	public final LollipopFixedWebView webView;

	@NonNull
	public final ProgressBar progressBar;

	/**
	 * Views are matched by position only. The three ConstraintLayout parameters have the same
	 * type, so swapping arguments compiles but binds the wrong views.
	 */
	public WebPageBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView coverImage,
	                       @NonNull ImageView iconImage, @NonNull ConstraintLayout contentLayout,
	                       @NonNull GifImageView gifImage, @NonNull RelativeLayout gifView,
	                       @NonNull ConstraintLayout overlayLayout, @NonNull TitleBinding header,
	                       @NonNull FangZhengTextView titleText, @NonNull LollipopFixedWebView webView,
	                       @NonNull ProgressBar progressBar) {
    this.rootLayout = rootLayout;
    this.coverImage = coverImage;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.gifView = gifView;
    this.overlayLayout = overlayLayout;
    this.header = header;
    this.titleText = titleText;
    this.webView = webView;
    this.progressBar = progressBar;
  }

	@Override
	@NonNull
	public View getRoot() {
		return rootLayout;
	}

}
