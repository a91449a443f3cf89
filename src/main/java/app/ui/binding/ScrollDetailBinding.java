/*
 * Binds a detail screen in one of two shapes, each filled by one constructor. The first shape,
 * used by bind, has a frame-layout root with a back image, a title, share and more controls, an
 * included empty-state section, a scroll view, a header, a titled layout and a recycler view. The
 * second takes a large set of images, line views and text views under a scroll-view root. Each
 * constructor sets the other shape's fields to null, so which fields are usable depends on how the
 * instance was made; inflate and bind always produce the first shape.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.courses.widget.ConstraintLayoutWithTitle;
import com.cyvofen.x.shadduck.ui.widget.SimpleLineView;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.cyvofen.x.shadduck.R;

public final class ScrollDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Nested binding built by TitleBinding.bind from the included empty-state view; it is null when
   * the second constructor made this object.
   */
  @NonNull
  public final TitleBinding emptyBinding;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RelativeLayout headerLayout;

  /**
   * Titled constraint layout, the same widget type that bind also requires for the share and more
   * sections.
   */
  @NonNull
  public final ConstraintLayoutWithTitle titleLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final FangZhengTextView titleText;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final FangZhengTextView shareText;

  @NonNull
  public final FangZhengTextView moreText;

  /**
   * First of the fields filled only by the second constructor; after bind, all of them are null.
   */
  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final ImageView imageCover;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final LinearLayout layoutContent;

  /**
   * The five line fields use the project's line widget and are set only by the second constructor.
   */
  @NonNull
  public final SimpleLineView lineBottom;

  @NonNull
  public final SimpleLineView lineLeft;

  @NonNull
  public final SimpleLineView lineMiddle;

  @NonNull
  public final SimpleLineView lineRight;

  @NonNull
  public final SimpleLineView lineTop;

  /**
   * The text fields from here down are likewise set only by the second constructor and are null
   * after bind.
   */
  @NonNull
  public final FangZhengTextView textCount;

  @NonNull
  public final FangZhengTextView textExample;

  @NonNull
  public final FangZhengTextView textMeaning;

  @NonNull
  public final FangZhengTextView textHeading;

  @NonNull
  public final FangZhengTextView textBody;

  @NonNull
  public final FangZhengTextView textNote;

  @NonNull
  public final FangZhengTextView textHint;

  @NonNull
  public final FangZhengTextView textSubtitle;

  @NonNull
  public final FangZhengTextView textLabel;

  @NonNull
  public final FangZhengTextView textTitle;

  @NonNull
  public final FangZhengTextView textValue;

  @NonNull
  public final FangZhengTextView textDetail;

  @NonNull
  public final FangZhengTextView textSummary;

  @NonNull
  public final FangZhengTextView textStatus;

  @NonNull
  public final FangZhengTextView textFooter;

  /**
   * First shape, used by bind, with parameters in bind's lookup order. There are four ImageView
   * parameters and three titled-layout parameters among them, so a reordered call compiles but
   * wires the wrong views.
   */
  public ScrollDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView backImage,
      @NonNull ConstraintLayout bottomLayout, @NonNull FangZhengTextView titleText,
      @NonNull FrameLayout containerLayout, @NonNull ImageView shareImage,
      @NonNull ConstraintLayoutWithTitle shareLayout, @NonNull ImageView shareIconImage,
      @NonNull FangZhengTextView shareText, @NonNull ConstraintLayoutWithTitle moreLayout,
      @NonNull ImageView moreImage, @NonNull FangZhengTextView moreText,
      @NonNull TitleBinding emptyBinding, @NonNull ScrollView scrollView,
      @NonNull RelativeLayout headerLayout, @NonNull ConstraintLayoutWithTitle titleLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyBinding = emptyBinding;
    this.scrollView = scrollView;
    this.headerLayout = headerLayout;
    this.titleLayout = titleLayout;
    this.recyclerView = recyclerView;
    this.backImage = backImage;
    this.titleText = titleText;
    this.containerLayout = containerLayout;
    this.shareImage = shareImage;
    this.shareText = shareText;
    this.moreText = moreText;
    // Every field of the second shape is cleared, so reading any of them after bind yields null.
    this.imageArrow = null;
    this.imageCover = null;
    this.imageIcon = null;
    this.layoutContent = null;
    this.lineBottom = null;
    this.lineLeft = null;
    this.lineMiddle = null;
    this.lineRight = null;
    this.lineTop = null;
    this.textCount = null;
    this.textExample = null;
    this.textMeaning = null;
    this.textHeading = null;
    this.textBody = null;
    this.textNote = null;
    this.textHint = null;
    this.textSubtitle = null;
    this.textLabel = null;
    this.textTitle = null;
    this.textValue = null;
    this.textDetail = null;
    this.textSummary = null;
    this.textStatus = null;
    this.textFooter = null;
  }

  /**
   * Second shape, with a scroll view passed as the root. Nothing in this class calls this
   * constructor, so inflate and bind never produce this shape.
   */
  public ScrollDetailBinding(@NonNull ScrollView rootView, @NonNull ImageView imageArrow,
      @NonNull FangZhengTextView textCount, @NonNull ImageView imageCover,
      @NonNull LinearLayout layoutContent, @NonNull ImageView imageIcon,
      @NonNull FangZhengTextView textExample, @NonNull ConstraintLayout layoutHeader,
      @NonNull ConstraintLayout layoutBody, @NonNull FangZhengTextView textMeaning,
      @NonNull FangZhengTextView textSubtitle, @NonNull FangZhengTextView textTitle,
      @NonNull SimpleLineView lineBottom, @NonNull SimpleLineView lineLeft,
      @NonNull SimpleLineView lineMiddle, @NonNull SimpleLineView lineRight,
      @NonNull SimpleLineView lineTop, @NonNull FangZhengTextView textHeading,
      @NonNull FangZhengTextView textBody, @NonNull FangZhengTextView textNote,
      @NonNull FangZhengTextView textHint, @NonNull FangZhengTextView textLabel,
      @NonNull FangZhengTextView textExtra, @NonNull ConstraintLayout layoutFooter,
      @NonNull FangZhengTextView textValue, @NonNull FangZhengTextView textDetail,
      @NonNull FangZhengTextView textSummary, @NonNull FangZhengTextView textStatus,
      @NonNull FangZhengTextView textFooter) {
    this.rootView = rootView;
    this.imageArrow = imageArrow;
    this.imageCover = imageCover;
    this.imageIcon = imageIcon;
    this.layoutContent = layoutContent;
    this.lineBottom = lineBottom;
    this.lineLeft = lineLeft;
    this.lineMiddle = lineMiddle;
    this.lineRight = lineRight;
    this.lineTop = lineTop;
    this.textCount = textCount;
    this.textExample = textExample;
    this.textMeaning = textMeaning;
    this.textHeading = textHeading;
    this.textBody = textBody;
    this.textNote = textNote;
    this.textHint = textHint;
    this.textSubtitle = textSubtitle;
    this.textLabel = textLabel;
    this.textTitle = textTitle;
    this.textValue = textValue;
    this.textDetail = textDetail;
    this.textSummary = textSummary;
    this.textStatus = textStatus;
    this.textFooter = textFooter;
    // Clears the first shape's fields, mirroring the first constructor.
    this.emptyBinding = null;
    this.scrollView = null;
    this.headerLayout = null;
    this.titleLayout = null;
    this.recyclerView = null;
    this.backImage = null;
    this.titleText = null;
    this.containerLayout = null;
    this.shareImage = null;
    this.shareText = null;
    this.moreText = null;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the layout's own root. addView is then done by hand when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.scroll_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollDetailBinding bind(@NonNull View rootView) {
    int id;
    // Sixteen lookups run in this order, and each stores its id first, so a break reports the
    // first one missing. For example, a layout without share_layout fails on it even if a later
    // view such as recycler_view is also absent.
    missingId: {
      id = R.id.back_image;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      // The bottom layout must exist for binding to succeed; it is passed to the constructor as an
      // argument.
      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      FangZhengTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.container_layout;
      FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.share_image;
      ImageView shareImage = ViewBindings.findChildViewById(rootView, id);
      if (shareImage == null) {
        break missingId;
      }

      id = R.id.share_layout;
      ConstraintLayoutWithTitle shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.share_icon_image;
      ImageView shareIconImage = ViewBindings.findChildViewById(rootView, id);
      if (shareIconImage == null) {
        break missingId;
      }

      id = R.id.share_text;
      FangZhengTextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      // The more section needs its layout, image and text; a missing one stops binding here.
      id = R.id.more_layout;
      ConstraintLayoutWithTitle moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.more_image;
      ImageView moreImage = ViewBindings.findChildViewById(rootView, id);
      if (moreImage == null) {
        break missingId;
      }

      id = R.id.more_text;
      FangZhengTextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.empty_binding;
      View emptyBinding = ViewBindings.findChildViewById(rootView, id);
      if (emptyBinding == null) {
        break missingId;
      }
      // The include is bound right away, while later lookups may still fail and discard it.
      TitleBinding binding_emptyBinding = TitleBinding.bind(emptyBinding);

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.title_layout;
      ConstraintLayoutWithTitle titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root, and the sixteen results follow in lookup order.
      return new ScrollDetailBinding((FrameLayout) rootView, backImage, bottomLayout, titleText,
          containerLayout, shareImage, shareLayout, shareIconImage, shareText, moreLayout,
          moreImage, moreText, binding_emptyBinding, scrollView, headerLayout, titleLayout,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id holds the value set before the failing lookup, and getResourceName gives its full name
    // for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
