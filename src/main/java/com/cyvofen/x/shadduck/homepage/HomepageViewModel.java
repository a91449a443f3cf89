/*
 * Contract for homepage view models: besides BaseViewModel, they must display a given user's info.
 */
package com.cyvofen.x.shadduck.homepage;

import app.model.UserInfo2;
import com.cyvofen.x.shadduck.ui.activity.BaseViewModel;

interface HomepageViewModel extends BaseViewModel {
    /**
     * 更新用户信息展示
     *
     * @param userInfoBean 用户信息
     */
    void setupUserInfo(UserInfo2 userInfoBean);
}
