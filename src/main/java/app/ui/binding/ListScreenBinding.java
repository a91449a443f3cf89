package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds one reference per view of a list screen so callers reach them without repeated lookups.
 * Every field is final and set once in the constructor, so a view cannot be swapped after
 * creation.
 */
public final class ListScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final FangZhengTextView countText;

  @NonNull
  public final FangZhengTextView subtitleText;

  @NonNull
  public final FangZhengTextView titleText;

  @NonNull
  public final HeaderBinding headerBinding;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final TitleBinding titleBinding;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final FangZhengTextView nameText;

  @NonNull
  public final FangZhengTextView screenTitleText;

  /**
   * Arguments are positional and their order differs from the field order. Several share a type,
   * such as the FangZhengTextView and ImageView ones, so passing two of them swapped still
   * compiles and shows only as wrong content on screen.
   */
  public ListScreenBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout headerContainer,
      @NonNull ImageView backImage, @NonNull RecyclerView recyclerView, @NonNull HeaderBinding headerBinding,
      @NonNull FangZhengTextView countText, @NonNull ImageView decorImage,
      @NonNull ConstraintLayout contentLayout, @NonNull RoundedImageView avatarImage,
      @NonNull ImageView coverImage, @NonNull FangZhengTextView nameText,
      @NonNull FangZhengTextView subtitleText, @NonNull TitleBinding titleBinding,
      @NonNull FangZhengTextView titleText, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull FangZhengTextView screenTitleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.avatarImage = avatarImage;
    this.backImage = backImage;
    this.countText = countText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.headerBinding = headerBinding;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.headerContainer = headerContainer;
    this.titleBinding = titleBinding;
    this.coverImage = coverImage;
    this.nameText = nameText;
    this.screenTitleText = screenTitleText;
  }

  /**
   * Returns the outer ConstraintLayout, the view to attach to a parent.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
