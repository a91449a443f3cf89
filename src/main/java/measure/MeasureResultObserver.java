/*
 * Handles network results for the measurement screen, and the mode fixed at construction picks one
 * of three behaviors. Mode 0 fills the baby profile header (avatar, nickname, birthday). Mode 1
 * fills the report title, the subtitle and up to five scored category rows. Any other mode decides
 * whether a pending questionnaire can be opened. Each branch casts the emitted value to
 * HttpResultWrapper and checks its business-success flag before using the data, showing a centered
 * toast on failure. Every view write goes through the fragment's binding, which must be non-null
 * whenever a value arrives.
 */
package measure;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.http.HttpResultWrapper;
import app.model.UserInfo2;
import com.cyvofen.x.shadduck.databinding.FragmentMeasureResultBinding;

import com.cyvofen.shadduck.utils.Logger;
import com.cyvofen.shadduck.utils.UiUtils;
import com.cyvofen.x.shadduck.ShadduckApp;
import com.cyvofen.x.shadduck.measure.MeasureActivity;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.cyvofen.x.shadduck.ui.widget.SimpleLineView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * One observer class serves three streams; the constructor's int chooses which handler runs for
 * every emission.
 */
public final class MeasureResultObserver implements Observer {
    /**
     * Selects the branch in onChanged: 0, 1 or any other value. It is final, so one instance never
     * switches behavior.
     */
    public final int mode;
    /**
     * Activity used for toasts and for dismissing the loading dialog; each branch checks it is
     * non-null before use.
     */
    public final MeasureActivity host;
    /**
     * Fragment whose binding, question label map and pending flag the branches read and write.
     */
    public final MeasureFragment2 fragment;

    public MeasureResultObserver(MeasureActivity measureActivity, MeasureFragment2 measureFragment2, int i) {
        this.mode = i;
        this.host = measureActivity;
        this.fragment = measureFragment2;
    }

    /**
     * Runs once per emission. In every mode obj must be an HttpResultWrapper, or the cast throws
     * ClassCastException.
     */
    @Override
    public final void onChanged(Object obj) {
        String titleText;
        switch (this.mode) {
            case 0: {
                MeasureActivity measureActivity = this.host;
                MeasureFragment2 measureFragment = this.fragment;
                HttpResultWrapper resultWrapper = (HttpResultWrapper) obj;
                int defaultMode = MeasureFragment2.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(measureActivity, "$host");
                Intrinsics.checkNotNullParameter(measureFragment, "this$0");
                // On failure mode 0 also dismisses the loading dialog, while mode 1 only shows the
                // toast.
                if (!resultWrapper.isBusinessSuccess()) {
                    UiUtils.dismissDialog(measureActivity);
                    UiUtils.showToastCentered(measureActivity, "网络崩溃了~");
                    return;
                }
                UserInfo2 userInfo = (UserInfo2) resultWrapper.getData();
                // A null user or baby leaves the header untouched and shows no message.
                if (userInfo != null) {
                    UserInfo2.BabyInfo baby = userInfo.getBaby();
                    if (baby != null) {
                        FragmentMeasureResultBinding coverBinding = measureFragment.binding;
                        // checkNotNull throws if the fragment's binding is null, so values must
                        // only arrive while its view binding is set.
                        Intrinsics.checkNotNull(coverBinding);
                        // The image depends only on whether the gender string equals "girl"
                        // exactly; any other value, including null, selects the other resource.
                        coverBinding.avatar.setImageResource(Intrinsics.areEqual(baby.getGender(), "girl") ? 2131165593 : 2131165591);
                        FragmentMeasureResultBinding nameBinding = measureFragment.binding;
                        Intrinsics.checkNotNull(nameBinding);
                        nameBinding.nickname.setText(baby.getNickName());
                        String birthDate = baby.getBirthDate();
                        // A null birth date leaves whatever birthday text was already shown.
                        if (birthDate != null) {
                            // show only the date part, dropping any time after the first space
                            int spaceIndex = StringsKt.indexOf(birthDate, ' ', 0, false);
                            // For a value shaped like yyyy-MM-dd HH:mm:ss the first space is at
                            // index 10, so substring(0, 10) keeps the ten date characters. An
                            // index of 0 (leading space) or -1 (no space) falls to the else
                            // branch, which shows the whole string.
                            if (spaceIndex > 0) {
                                FragmentMeasureResultBinding birthBinding = measureFragment.binding;
                                Intrinsics.checkNotNull(birthBinding);
                                TextView titleView = birthBinding.birthday;
                                String substring = birthDate.substring(0, spaceIndex);
                                Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                                titleView.setText(substring);
                            } else {
                                FragmentMeasureResultBinding birthBinding = measureFragment.binding;
                                Intrinsics.checkNotNull(birthBinding);
                                birthBinding.birthday.setText(birthDate);
                            }
                        }
                    }
                }
                return;
            }
            case 1: {
                MeasureActivity measureActivity = this.host;
                MeasureFragment2 measureFragment = this.fragment;
                HttpResultWrapper resultWrapper = (HttpResultWrapper) obj;
                int defaultMode = MeasureFragment2.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(measureActivity, "$host");
                Intrinsics.checkNotNullParameter(measureFragment, "this$0");
                if (!resultWrapper.isBusinessSuccess()) {
                    UiUtils.showToastCentered(measureActivity, "网络崩溃了~");
                    return;
                }
                MeasureResult measureResult = (MeasureResult) resultWrapper.getData();
                if (measureResult != null) {
                    try {
                        // Parses createTime with this fixed pattern. A string that doesn't match
                        // throws ParseException, which skips only the subtitle and still lets the
                        // title and score rows below be filled.
                        Date createDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(measureResult.getCreateTime());
                        // A null parse result maps to 0, which later suppresses the generated
                        // subtitle.
                        long time = createDate == null ? 0 : createDate.getTime();
                        String subTitle = measureResult.getSubTitle();
                        if (subTitle == null) {
                            subTitle = "";
                        }
                        // A subtitle sent by the server wins. Only when it is empty and the time
                        // parsed to nonzero is one built from the prefix 测评于 plus the date in the
                        // Chinese year-month-day pattern.
                        if (time != 0 && subTitle.length() == 0) {
                            subTitle = Intrinsics.stringPlus("测评于", new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(Long.valueOf(time)));
                        }
                        FragmentMeasureResultBinding subTitleBinding = measureFragment.binding;
                        Intrinsics.checkNotNull(subTitleBinding);
                        subTitleBinding.resultTime.setText(subTitle);
                    } catch (ParseException e) {
                        Logger.error("MeasureResultFragment", "Error parsing measure result create time", e);
                    }
                    FragmentMeasureResultBinding titleBinding = measureFragment.binding;
                    Intrinsics.checkNotNull(titleBinding);
                    TextView titleView = titleBinding.resultName;
                    String title = measureResult.getTitle();
                    // A null or empty title counts as missing and triggers the generated one.
                    boolean hasTitle = true;
                    if (title == null || title.length() <= 0) {
                        hasTitle = false;
                    }
                    if (hasTitle) {
                        titleText = measureResult.getTitle();
                    } else {
                        // The fallback title takes the baby's nickname from the app-wide user
                        // info, using an empty string at any null step. With no nickname the title
                        // is therefore just the suffix added below.
                        ShadduckApp shadduckApp = ShadduckApp.instance;
                        if (shadduckApp == null) {
                            titleText = "";
                        } else {
                            HttpResultWrapper userInfoResult = (HttpResultWrapper) shadduckApp.getUserInfo().getValue();
                            if (userInfoResult == null) {
                                titleText = "";
                            } else {
                                UserInfo2 userInfo = (UserInfo2) userInfoResult.getData();
                                if (userInfo == null) {
                                    titleText = "";
                                } else {
                                    UserInfo2.BabyInfo baby = userInfo.getBaby();
                                    if (baby == null) {
                                        titleText = "";
                                    } else {
                                        String nickName = baby.getNickName();
                                        if (nickName != null) {
                                            titleText = nickName;
                                        } else {
                                            titleText = "";
                                        }
                                    }
                                }
                            }
                        }
                        titleText = Intrinsics.stringPlus(titleText, "的发育测评报告");
                    }
                    titleView.setText(titleText);
                    // results must be non-null, and its size decides how many of the five fixed
                    // rows are shown.
                    List<TypedMeasureResult> results = measureResult.getResults();
                    int size = results.size();
                    // These are parallel arrays: row i uses labelViews[i], progressLines[i] and
                    // scoreDescViews[i], so all three must keep the same order and length.
                    FangZhengTextView[] labelViews = new FangZhengTextView[5];
                    FragmentMeasureResultBinding textUBinding = measureFragment.binding;
                    Intrinsics.checkNotNull(textUBinding);
                    labelViews[0] = textUBinding.type1;
                    FragmentMeasureResultBinding textVBinding = measureFragment.binding;
                    Intrinsics.checkNotNull(textVBinding);
                    labelViews[1] = textVBinding.type2;
                    FragmentMeasureResultBinding textWBinding = measureFragment.binding;
                    Intrinsics.checkNotNull(textWBinding);
                    labelViews[2] = textWBinding.type3;
                    FragmentMeasureResultBinding textXBinding = measureFragment.binding;
                    Intrinsics.checkNotNull(textXBinding);
                    labelViews[3] = textXBinding.type4;
                    FragmentMeasureResultBinding textYBinding = measureFragment.binding;
                    Intrinsics.checkNotNull(textYBinding);
                    labelViews[4] = textYBinding.type5;
                    SimpleLineView[] progressLines = new SimpleLineView[5];
                    FragmentMeasureResultBinding lineTopBinding = measureFragment.binding;
                    Intrinsics.checkNotNull(lineTopBinding);
                    progressLines[0] = lineTopBinding.score1;
                    FragmentMeasureResultBinding lineMiddleBinding = measureFragment.binding;
                    Intrinsics.checkNotNull(lineMiddleBinding);
                    progressLines[1] = lineMiddleBinding.score2;
                    FragmentMeasureResultBinding lineBottomBinding = measureFragment.binding;
                    Intrinsics.checkNotNull(lineBottomBinding);
                    progressLines[2] = lineBottomBinding.score3;
                    FragmentMeasureResultBinding lineLeftBinding = measureFragment.binding;
                    Intrinsics.checkNotNull(lineLeftBinding);
                    progressLines[3] = lineLeftBinding.score4;
                    FragmentMeasureResultBinding lineRightBinding = measureFragment.binding;
                    Intrinsics.checkNotNull(lineRightBinding);
                    progressLines[4] = lineRightBinding.score5;
                    FangZhengTextView[] scoreDescViews = new FangZhengTextView[5];
                    FragmentMeasureResultBinding textPBinding = measureFragment.binding;
                    Intrinsics.checkNotNull(textPBinding);
                    scoreDescViews[0] = textPBinding.scoreDesc1;
                    FragmentMeasureResultBinding textQBinding = measureFragment.binding;
                    Intrinsics.checkNotNull(textQBinding);
                    scoreDescViews[1] = textQBinding.scoreDesc2;
                    FragmentMeasureResultBinding textRBinding = measureFragment.binding;
                    Intrinsics.checkNotNull(textRBinding);
                    scoreDescViews[2] = textRBinding.scoreDesc3;
                    FragmentMeasureResultBinding textSBinding = measureFragment.binding;
                    Intrinsics.checkNotNull(textSBinding);
                    scoreDescViews[3] = textSBinding.scoreDesc4;
                    FragmentMeasureResultBinding textTBinding = measureFragment.binding;
                    Intrinsics.checkNotNull(textTBinding);
                    scoreDescViews[4] = textTBinding.scoreDesc5;
                    // Walks all five rows exactly once. Rows at or past size get visibility 8
                    // (View.GONE), and rows below it get 0 (View.VISIBLE) plus their content. With
                    // size 3, rows 0 to 2 are filled and rows 3 and 4 are hidden. Results past the
                    // fifth are never shown.
                    int index = 0;
                    while (true) {
                        int next = index + 1;
                        labelViews[index].setVisibility(index >= size ? 8 : 0);
                        progressLines[index].setVisibility(index >= size ? 8 : 0);
                        scoreDescViews[index].setVisibility(index >= size ? 8 : 0);
                        if (index < size) {
                            TypedMeasureResult typedMeasureResult = results.get(index);
                            TextView labelView = labelViews[index];
                            // The label is looked up in the fragment's questionLabels map by
                            // result type; an unknown type shows an empty label.
                            String label = measureFragment.questionLabels.get(typedMeasureResult.getType());
                            if (label == null) {
                                label = "";
                            }
                            labelView.setText(label);
                            // Progress is score over total as a float, so a score of 18 out of 24
                            // gives 0.75. A zero total yields 0 rather than the NaN or infinity
                            // that float division would produce.
                            progressLines[index].setProgress(typedMeasureResult.getTotalScore() == 0 ? 0.0f : ((float) typedMeasureResult.getScore()) / ((float) typedMeasureResult.getTotalScore()));
                            scoreDescViews[index].setText(typedMeasureResult.getScoreDesc());
                        }
                        // The loop's only exit is after the fifth row, index 4.
                        if (next > 4) {
                            return;
                        }
                        index = next;
                    }
                } else {
                    return;
                }
            }
            default: {
                MeasureActivity measureActivity = this.host;
                MeasureFragment2 measureFragment = this.fragment;
                HttpResultWrapper resultWrapper = (HttpResultWrapper) obj;
                int defaultMode = MeasureFragment2.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(measureActivity, "$host");
                Intrinsics.checkNotNullParameter(measureFragment, "this$0");
                // A failed request clears the pending flag, so a later successful value cannot
                // open the questionnaire.
                if (!resultWrapper.isBusinessSuccess()) {
                    measureFragment.isPendingMeasure = false;
                    UiUtils.showToastCentered(measureActivity, "网络崩溃了~");
                    UiUtils.dismissDialog(measureActivity);
                } else if (measureFragment.isPendingMeasure) {
                    // Null data means there is no questionnaire for this month age, so the dialog
                    // is closed and a toast says it is still being prepared.
                    if (resultWrapper.getData() == null) {
                        UiUtils.dismissDialog(measureActivity);
                        UiUtils.showToastCentered(measureFragment.getContext(), "抱歉，该月龄问卷正在准备中...");
                    } else {
                        FragmentActivity activity = measureFragment.getActivity();
                        // The questionnaire opens only if the fragment is still attached to a
                        // MeasureActivity; if it is detached or hosted elsewhere, nothing happens.
                        MeasureActivity measureHost = activity instanceof MeasureActivity ? (MeasureActivity) activity : null;
                        if (measureHost != null) {
                            measureHost.showMeasureFragment();
                        }
                    }
                    // The flag is cleared after either outcome, so later emissions of the same
                    // stream are ignored.
                    measureFragment.isPendingMeasure = false;
                    return;
                } else {
                    return;
                }
            }
        }
    }
}
