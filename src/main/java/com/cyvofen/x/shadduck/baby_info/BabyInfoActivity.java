/*
 * Shows and edits a baby's gender, nickname and birthday, keeping them in the stored user info.
 * onCreate builds a PadViewModel over the content view, onStart loads the stored info and fills
 * the UI, and onStop writes gender and nickname back. onStop then persists the whole bean locally
 * and, when anything differed, sends the new values to the server on a worker thread.
 * babyInfoChanged is ORed by each setter, so one real edit survives later matching values.
 */
package com.cyvofen.x.shadduck.baby_info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cyvofen.x.shadduck.R;
import app.model.UserInfo2;
import com.cyvofen.x.shadduck.model.login.LoginPersistence;
import com.cyvofen.x.shadduck.model.net.HttpUtils;
import com.cyvofen.x.shadduck.model.net.RequestParam;
import com.cyvofen.x.shadduck.ui.activity.BaseActivity;
import com.cyvofen.x.shadduck.utils.LogHelper;
import com.cyvofen.x.shadduck.utils.ThreadPoolManager;
import com.google.gson.Gson;

public class BabyInfoActivity extends BaseActivity {
  private static final String TAG = "BabyInfoActivity ";


  /**
   * Assigned in onStart; setBirthday and getBirthday assume it is already set.
   */
  private UserInfo2 bean;
  private BabyInfoViewModel viewModel;
  private boolean isBoy = true;
  private boolean babyInfoChanged;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_baby);

    final View v = findViewById(android.R.id.content);
    viewModel = new PadViewModel(v, this);

    // landscape
    setRequestedOrientation(0);
  }

  @Override
  protected void onStart() {
    super.onStart();

    loadUserInfo();
  }

  @Override
  protected void onStop() {
    super.onStop();

    saveUserInfo();
  }

  void setIsBoy(boolean newIsBoy) {
    // Example: isBoy true, then false sets the flag; switching back to true leaves it set.
    babyInfoChanged = babyInfoChanged || isBoy != newIsBoy;
    isBoy = newIsBoy;
  }

  void setBirthday(String birthday) {
    babyInfoChanged = babyInfoChanged || !TextUtils.equals(bean.getBaby().getBirthDate(), birthday);
    bean.getBaby().setBirthDate(birthday);
  }

  String getBirthday() {
    return bean.getBaby().getBirthDate();
  }

  private void loadUserInfo() {
    bean = LoginPersistence.getUserInfo();
    if (bean == null) {
      bean = new UserInfo2();
    }
    if (bean.getBaby() == null) {
      bean.setBaby(new UserInfo2.BabyInfo());
    }

    UserInfo2.BabyInfo babyInfo = bean.getBaby();
    if (!TextUtils.isEmpty(babyInfo.getGender())) {
      // Only an exact lowercase "boy" counts as boy; any other non-empty gender means girl, and an
      // empty one keeps the current value.
      isBoy = babyInfo.getGender().equals("boy");
    }

    // Must come after bean is assigned, since setupUi reads the birthday back through getBirthday.
    viewModel.setupUi(babyInfo);
  }

  private void saveUserInfo() {
    UserInfo2.BabyInfo babyInfo = bean.getBaby();
    if (isBoy) {
      babyInfo.setGender("boy");
    } else {
      babyInfo.setGender("girl");
    }

    // Compared before overwriting, otherwise the nickname could never count as changed.
    babyInfoChanged = babyInfoChanged || !TextUtils.equals(viewModel.getNickname(), babyInfo.getNickName());
    babyInfo.setNickName(viewModel.getNickname());

    // Saved locally on every stop, even when nothing changed.
    String userInfoStr = new Gson().toJson(bean);
    LoginPersistence.putUserInfo(userInfoStr);

    if (!babyInfoChanged) {
      return;
    }
    ThreadPoolManager.getInstance().getWorkThreadPool().submit(() -> {
      // A failure is only logged; the local copy was already saved either way.
      if (!HttpUtils.requestFromBCZ(RequestParam.changeBabyInfo(babyInfo.getNickName(),
              babyInfo.getGender(), babyInfo.getBirthDate(), null, -1), null, TAG).isSuccessful()) {
        LogHelper.w(TAG, "Failed to save baby info to server");
      }
    });
  }
}
