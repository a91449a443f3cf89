/*
 * Callback that takes a login flag and, on login, copies the app-wide user info into the view
 * model.
 */
package measure

import com.cyvofen.x.shadduck.ShadduckApp

class LoginStateObserver(private val viewModel: MeasureViewModel) : (Boolean) -> Unit {
    override fun invoke(isLogin: Boolean) {
        if (isLogin) {
            // Nothing is posted on logout or when the app instance or its user info is null.
            ShadduckApp.instance?.userInfo?.value?.let {
                viewModel.userInfo.postValue(it)
            }
        }
    }
}
