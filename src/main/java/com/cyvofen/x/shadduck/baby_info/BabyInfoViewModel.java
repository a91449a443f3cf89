package com.cyvofen.x.shadduck.baby_info;

import com.cyvofen.x.shadduck.model.bean.UserInfoBean;
import com.cyvofen.x.shadduck.ui.activity.BaseViewModel;

/**
 * View side of the baby info screen; the activity owns the data.
 */
interface BabyInfoViewModel extends BaseViewModel {
  void setupUi(UserInfoBean.BabyInfo currentBabyInfo);
  String getNickname();
}
