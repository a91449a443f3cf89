package com.cyvofen.x.shadduck.homepage;

import com.cyvofen.x.shadduck.model.bean.UserInfoBean;
import com.cyvofen.x.shadduck.ui.activity.BaseViewModel;

/**
 * PadViewModel implements this to show the nickname and avatar.
 */
interface HomepageViewModel extends BaseViewModel {
    /**
     * 更新用户信息展示
     *
     * @param userInfoBean 用户信息
     */
    void setupUserInfo(UserInfoBean userInfoBean);
}
