/*
 * Handles two kinds of result for the phone home page, picked by the mode given to the
 * constructor: a permission grant flag or an activity result. A grant installs the Logger and a
 * refusal shows a toast. An OK activity result sets needsGrowthRefresh and checks id 2131231849,
 * the same id that CheckedChangeHandler treats as the growth tab.
 */
package app.home;

import android.app.Activity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.cyvofen.x.shadduck.homepagePhone.PhoneHomepageActivity;
import com.cyvofen.shadduck.utils.Logger;
import com.cyvofen.shadduck.utils.UiUtils;

import kotlin.jvm.internal.Intrinsics;
import app.ui.binding.TabPagerBinding2;

public final class HomeResultCallback implements ActivityResultCallback<Object> {
    // 0: permission result, otherwise: activity result
    public final int mode;
    public final PhoneHomepageActivity activity;

    @Override
    public final void onActivityResult(Object result) {
        // Only mode 0 reads the result as a Boolean. Every other mode casts it to ActivityResult,
        // so the mode must match the kind of launcher this callback is registered with.
        switch (this.mode) {
            case 0: {
                PhoneHomepageActivity activity = this.activity;
                Boolean granted = (Boolean) result;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // A null result counts as a refusal.
                if (granted != null && granted) {
                    Logger.install(activity);
                } else {
                    UiUtils.showToast(activity, 2131689905);
                }
                return;
            }
            default: {
                PhoneHomepageActivity activity = this.activity;
                ActivityResult activityResult = (ActivityResult) result;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    // The flag is set before the tab is checked, so growth-tab handling that runs
                    // on the check can see it and reload the record list.
                    activity.needsGrowthRefresh = true;
                    TabPagerBinding2 binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Throws before checking the tab if the activity has not yet assigned its
                    // binding.
                    binding.tabGroup.check(2131231849);
                }
                return;
            }
        }
    }

    public HomeResultCallback(PhoneHomepageActivity phoneHomepageActivity, int n) {
        this.mode = n;
        this.activity = phoneHomepageActivity;
    }
}
