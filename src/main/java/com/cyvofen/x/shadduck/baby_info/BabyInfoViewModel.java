/*
 * Declares what the activity needs from its UI: fill the fields from baby info and read back the
 * nickname.
 */
package com.cyvofen.x.shadduck.baby_info;

import app.model.UserInfo2;
import com.cyvofen.x.shadduck.ui.activity.BaseViewModel;

interface BabyInfoViewModel extends BaseViewModel {
  void setupUi(UserInfo2.BabyInfo currentBabyInfo);
  String getNickname();
}
