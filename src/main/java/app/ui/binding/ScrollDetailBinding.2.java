package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.cyvofen.x.shadduck.ui.widget.SimpleLineView;

public final class ScrollDetailBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final ImageView imageCover;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final LinearLayout layoutContent;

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
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
