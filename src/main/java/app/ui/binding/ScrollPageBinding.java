package app.ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ScrollPageBinding implements ViewBinding {

	@NonNull
	public final LinearLayout rootLayout;

	@NonNull
	public final LinearLayout tabsContainer;

	@NonNull
	public final HorizontalScrollView scrollView;

	@NonNull
	public final FangZhengTextView titleText;

	@NonNull
	public final ImageFilterView blurImage;

	@NonNull
	public final RoundedImageView avatarImage;

	@NonNull
	public final FangZhengTextView nameText;

	@NonNull
	public final ImageView badgeImage;

	@NonNull
	public final FangZhengTextView subtitleText;

	@NonNull
	public final HeaderBinding header;

	@NonNull
	public final FooterBinding footer;

	@NonNull
	public final SmartRefreshLayout refreshLayout;

	@NonNull
	public final FangZhengTextView emptyText;

	@NonNull
	public final LinearLayout bottomBar;

	@NonNull
	public final FangZhengTextView countText;

	public ScrollPageBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout tabsContainer,
	                         @NonNull HorizontalScrollView scrollView, @NonNull ImageView iconImage,
	                         @NonNull FangZhengTextView backText, @NonNull ImageFilterView blurImage,
	                         @NonNull RoundedImageView avatarImage, @NonNull FangZhengTextView nameText,
	                         @NonNull ImageView badgeImage, @NonNull FangZhengTextView subtitleText,
	                         @NonNull HeaderBinding header, @NonNull FangZhengTextView emptyText,
	                         @NonNull FooterBinding footer, @NonNull LinearLayout headerLayout,
	                         @NonNull SmartRefreshLayout refreshLayout, @NonNull FangZhengTextView emptyHint,
	                         @NonNull LinearLayout bottomBar, @NonNull View dividerView,
	                         @NonNull FangZhengTextView loadingText, @NonNull FangZhengTextView countText,
	                         @NonNull Barrier barrier) {
    this.rootLayout = rootLayout;
    this.tabsContainer = tabsContainer;
    this.scrollView = scrollView;
    this.titleText = backText;
    this.blurImage = blurImage;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.badgeImage = badgeImage;
    this.subtitleText = subtitleText;
    this.header = header;
    this.footer = footer;
    this.refreshLayout = refreshLayout;
    this.emptyText = emptyHint;
    this.bottomBar = bottomBar;
    this.countText = countText;
  }

	@Override
	@NonNull
	public View getRoot() {
		return rootLayout;
	}

}
