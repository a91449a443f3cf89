/*
 * Finds the baby info views under a root view, wires their clicks and shows the selected gender by
 * swapping background and text colour. Gender clicks update the UI and report the choice to the
 * host activity, which tracks whether it changed. The nickname is only read back on demand through
 * getNickname.
 */
package com.cyvofen.x.shadduck.baby_info;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvofen.x.shadduck.R;
import app.model.UserInfo2;
import com.cyvofen.x.shadduck.ui.util.OnClickListenerProxy;
import com.cyvofen.x.shadduck.utils.ContainerUtil;
import com.cyvofen.x.shadduck.utils.ResourceUtil;
import com.cyvofen.x.shadduck.utils.UiUtils;

public class PadViewModel implements BabyInfoViewModel {
  private static final String TAG = "BabyInfoActivity";

  TextView boy;
  TextView girl;
  EditText nickname;
  TextView birthday;
  View background;
  TextView titleBirthday;

  /**
   * Colours are resolved once, when the view model is built.
   */
  int white = ResourceUtil.getColor(R.color.white1);
  int green = ResourceUtil.getColor(R.color.green1);

  private BabyInfoActivity hostActivity;

  public PadViewModel(View rootView, BabyInfoActivity activity) {
    hostActivity = activity;

    boy = rootView.findViewById(R.id.boy);
    girl = rootView.findViewById(R.id.girl);
    nickname = rootView.findViewById(R.id.nickname);
    birthday = rootView.findViewById(R.id.birthday);
    background = rootView.findViewById(R.id.background);
    titleBirthday = rootView.findViewById(R.id.title_birthday);

    rootView.findViewById(R.id.back).setOnClickListener(new OnClickListenerProxy() {
      @Override
      public void doClick(View v) {
        // Finishing leads to the host's onStop, which saves the edits.
        activity.finish();
      }
    });

    boy.setOnClickListener(new OnClickListenerProxy() {
      @Override
      public void doClick(View v) {
        onBoyClick();
      }
    });

    girl.setOnClickListener(new OnClickListenerProxy() {
      @Override
      public void doClick(View v) {
        onGirlClick();
      }
    });

    background.setOnClickListener(new OnClickListenerProxy() {
      @Override
      public void doClick(View v) {
        onBackgroundClick();
      }
    });

    birthday.setOnClickListener(new OnClickListenerProxy() {
      @Override
      public void doClick(View v) {
        // Birthday stays read-only here; tapping only shows a long toast.
        UiUtils.showToastLongSafe(activity, "暂不支持修改生日");
      }
    });
  }

  @Override
  public String getNickname() {
    return nickname.getText().toString();
  }

  @Override
  public void setupUi(UserInfo2.BabyInfo currentBabyInfo) {
    String gender = currentBabyInfo.getGender();
    if (!TextUtils.isEmpty(gender)) {
      // Case is ignored here, so "Boy" selects boy; an empty gender also shows boy, matching the
      // host's default.
      if (gender.toLowerCase().equals("boy")) {
        select(boy);
        unselect(girl);
      } else {
        select(girl);
        unselect(boy);
      }
    } else {
      select(boy);
      unselect(girl);
    }

    // An empty stored nickname leaves whatever text the field already holds.
    if (!TextUtils.isEmpty(currentBabyInfo.getNickName())) {
      nickname.setText(currentBabyInfo.getNickName());
    }

    if (ContainerUtil.hasData(hostActivity.getBirthday())) {
      birthday.setVisibility(View.VISIBLE);
      titleBirthday.setVisibility(View.VISIBLE);
      // Keeps only the part before the first space, e.g. a value shaped "yyyy-MM-dd HH:mm" shows
      // as "yyyy-MM-dd".
      int spaceIndex = hostActivity.getBirthday().indexOf(' ');
      if (spaceIndex != -1) {
        birthday.setText(hostActivity.getBirthday().substring(0, spaceIndex));
      } else {
        birthday.setText(hostActivity.getBirthday());
      }
      birthday.setTextColor(green);
    } else {
      // INVISIBLE rather than GONE keeps the space these views take in the layout.
      birthday.setVisibility(View.INVISIBLE);
      titleBirthday.setVisibility(View.INVISIBLE);
    }
  }

  void onBoyClick() {
    select(boy);
    unselect(girl);
    // The host compares this with its current value to decide whether the gender counts as
    // changed.
    hostActivity.setIsBoy(true);
  }

  void onGirlClick() {
    select(girl);
    unselect(boy);
    hostActivity.setIsBoy(false);
  }

  void onBackgroundClick() {
    // Taking focus from the nickname field lets a tap outside end the edit.
    nickname.clearFocus();
  }

  private void select(TextView v) {
    v.setBackgroundResource(R.drawable.baby_info_text_input_bg);
    v.setTextColor(green);
  }

  private void unselect(TextView v) {
    v.setBackgroundResource(R.drawable.baby_info_gender_bg_unselected);
    v.setTextColor(white);
  }
}
