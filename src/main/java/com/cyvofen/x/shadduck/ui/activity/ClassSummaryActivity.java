/*
 * Shows an end-of-class summary built from intent extras: title, duration, cups, an on-time flag,
 * nickname and avatar. Two rows of five star icons are each wrapped in a StarGroup, whose callback
 * reports back through onStarIndexSelected into the two selection fields. The back and submit
 * buttons hand the activity to separate listeners, which can read those fields and the comment
 * box.
 */
package com.cyvofen.x.shadduck.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvofen.x.shadduck.R;

import app.jump.ClassSummaryCloseListener;
import app.jump.ClassSummaryRatingCallback;
import app.jump.ClassSummarySubmitListener;

import app.widget.StarGroup;

import app.jump2.ImageLoader;
import app.jump2.StringUtil;

public class ClassSummaryActivity extends BaseActivity {

    public ImageView avatarView;
    public TextView nicknameView;
    public TextView titleView;
    public TextView durationView;
    public TextView cupsView;
    public TextView onTimeView;
    public Button submitButton;
    public EditText commentEdit;
    public ViewGroup rewardContainer;
    public TextView confirmText;

    /**
     * Star icons for row 0, in order; index i holds the i-th star view.
     */
    public ImageView[] starIconsFirst;

    /**
     * Star icons for row 1, in the same order as the first row.
     */
    public ImageView[] starIconsSecond;


    /**
     * Last index reported for row 0; stays 0 until a star is tapped.
     */
    public int selectedStarIndex = 0;
    /**
     * Last index reported for row 1; it is stored here, not in selectedStarIndex.
     */
    public int selectedCupIndex = 0;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_summary);
        avatarView = findViewById(R.id.avatar);
        nicknameView = findViewById(R.id.nickname);
        titleView = findViewById(R.id.summary_title);
        durationView = findViewById(R.id.duration);
        cupsView = findViewById(R.id.cups);
        onTimeView = findViewById(R.id.ontime);
        submitButton = findViewById(R.id.btn_submit);
        commentEdit = findViewById(R.id.et_comment);
        rewardContainer = findViewById(R.id.rewards_panel);
        confirmText = findViewById(R.id.confirm_text);

        // Both id arrays must stay five long and match the loop bound, or lookups fall short or
        // overrun.
        starIconsFirst = new ImageView[5];
        int[] starIdsFirst = {
                R.id.star_1_1, R.id.star_1_2, R.id.star_1_3, R.id.star_1_4, R.id.star_1_5
        };
        for (int i = 0; i < 5; i++) {
            starIconsFirst[i] = findViewById(starIdsFirst[i]);
        }

        starIconsSecond = new ImageView[5];
        int[] starIdsSecond = {
                R.id.star_2_1, R.id.star_2_2, R.id.star_2_3, R.id.star_2_4, R.id.star_2_5
        };
        for (int i = 0; i < 5; i++) {
            starIconsSecond[i] = findViewById(starIdsSecond[i]);
        }

        // Both listeners receive this activity, so they act on its fields at the time of the
        // click.
        findViewById(R.id.back_btn).setOnClickListener(new ClassSummaryCloseListener(this));
        findViewById(R.id.btn_submit).setOnClickListener(new ClassSummarySubmitListener(this));

        StarGroup firstGroup = new StarGroup(starIconsFirst);
        StarGroup secondGroup = new StarGroup(starIconsSecond);

        // The second argument tags the row, and it becomes the row value passed to
        // onStarIndexSelected.
        firstGroup.callback = new ClassSummaryRatingCallback(this, 0);
        secondGroup.callback = new ClassSummaryRatingCallback(this, 1);

        Intent intent = this.getIntent();
        String title = intent.getStringExtra("key_title");
        long duration = intent.getLongExtra("key_duration", 0);
        int cups = intent.getIntExtra("key_cups", 0);
        // A missing on-time extra counts as on time; missing duration and cups count as 0.
        boolean onTime = intent.getBooleanExtra("key_on_time", true);

        titleView.setText(title);
        // Negative durations are clamped so the text never shows a minus sign.
        if (duration < 0) {
            duration = 0;
        }
        // Over 60 seconds prints minutes and seconds without zero padding, for example 125 gives
        // "2 : 5"; 60 or less prints seconds with a suffix, for example "60秒".
        durationView.setText(duration > 60
                ? String.format("%s : %s", duration / 60, duration % 60)
                : (duration + "秒"));
        // Concatenating with an empty string makes this a CharSequence, so the int is shown as
        // text rather than used as a resource id.
        cupsView.setText("" + cups);
        onTimeView.setText(onTime ? R.string.live_end_box_correct : R.string.live_end_box_wrong);

        String nickname = intent.getStringExtra("key_nickname");
        String avatar = intent.getStringExtra("key_avatar");
        // An empty or missing nickname leaves whatever text the layout already has.
        if (StringUtil.isNotEmpty(nickname)) {
            nicknameView.setText(nickname);
        }
        // The avatar is loaded even when the extra is missing.
        ImageLoader.with(avatarView)
                .load(avatar)
                .into(avatarView);
    }

    /**
     * A star row was tapped: row 0 rates the class, row 1 the teacher.
     */
    public void onStarIndexSelected(int row, int previous, int current) {
        // Any row other than 0 is treated as the second row.
        if (row == 0) {
            selectedStarIndex = current;
        } else {
            selectedCupIndex = current;
        }
    }
}
