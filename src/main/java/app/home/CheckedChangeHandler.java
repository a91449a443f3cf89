/*
 * Listens to a radio group for one of two screens, picked by which constructor built it. For the
 * phone home page, each check tells the attached ActionCallback fragments which tab became
 * current. A check of the growth tab may log a click and reload growth data in RecordListFragment,
 * and the view pager then moves to the page mapped from the checked id. For the debug screen, a
 * check sets the activity's shop mode and puts the matching address into a text field.
 * HomeResultCallback sets needsGrowthRefresh, which the growth branch reads and then clears.
 */
package app.home;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvofen.x.shadduck.ShadduckApp;
import com.cyvofen.x.shadduck.homepagePhone.PhoneHomepageActivity;
import com.cyvofen.x.shadduck.ui.activity.DebugActivity;
import com.cyvofen.shadduck.utils.CyaStatsHelper;
import com.cyvofen.shadduck.utils.VideoHeatmapStats;

import app.http.HttpResultWrapper;
import app.model.UserInfo2;
import kotlin.jvm.internal.Intrinsics;
import app.ui.binding.LoginFormBinding;
import app.ui.binding.TabPagerBinding2;
import growth.BabyItem;
import growth.RecordListFragment;
import growth.RecordViewModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class CheckedChangeHandler implements RadioGroup.OnCheckedChangeListener {
    // 0: phone home page tabs, 1: debug shop selection
    public final int mode;
    /**
     * Holds a PhoneHomepageActivity when mode is 0 and a DebugActivity when mode is 1, and
     * onCheckedChanged casts it to match.
     */
    public final Object target;

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Only the two constructors set mode, so the default branch is reached only for the debug
        // handler.
        switch (this.mode) {
            case 0: {
                PhoneHomepageActivity activity = (PhoneHomepageActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
                Intrinsics.checkNotNullExpressionValue(fragments, "supportFragmentManager.fragments");
                // If the lookup yields null for this id, no fragment class matches it, so every
                // ActionCallback fragment gets onDismiss.
                Class selectedClass = activity.getFragmentByButtonId().get(checkedId);
                // The fragment whose class matches gets onRetry and every other ActionCallback
                // fragment gets onDismiss. Fragments that don't implement ActionCallback are
                // skipped.
                for (Fragment fragment : fragments) {
                    if (Intrinsics.areEqual(fragment.getClass(), selectedClass)) {
                        ActionCallback tab = fragment instanceof ActionCallback ? (ActionCallback) fragment : null;
                        if (tab != null) {
                            tab.onRetry();
                        }
                        continue;
                    }
                    ActionCallback tab = fragment instanceof ActionCallback ? (ActionCallback) fragment : null;
                    if (tab != null) {
                        tab.onDismiss();
                    }
                }
                TabPagerBinding2 binding = activity.binding;
                // Kotlin's uninitialized-property helper always throws, so the throw null after it
                // is never reached.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ViewPager2 viewPager = binding.pager;
                // Page 2 stays only for id 2131231849, since that case never reassigns it.
                // 2131231847 gives page 1, 2131231850 gives page 3, and any other id gives page 0.
                int page = 2;
                switch (checkedId) {
                    case 2131231847:
                        page = 1;
                        break;
                    case 2131231849: {
                        ShadduckApp app = ShadduckApp.instance;
                        HttpResultWrapper<UserInfo2> value;
                        UserInfo2 user;
                        // A user counts as known only if the app instance exists, its user-info
                        // LiveData holds a wrapper with data, and the user id isn't -1. Only then
                        // is the tab click logged.
                        boolean hasUser = true;
                        if (app == null || (value = (HttpResultWrapper) app.getUserInfo().getValue()) == null
                                || (user = value.getData()) == null || user.getUserId() == -1L) {
                            hasUser = false;
                        }
                        if (hasUser) {
                            VideoHeatmapStats.HeatmapAction action = VideoHeatmapStats.HeatmapAction.CLICK;
                            HashMap<String, Object> params = new HashMap<>();
                            CyaStatsHelper.INSTANCE.logEvent("tabGrowShow", params, action.toEventType());
                        }
                        // Looks for the first attached RecordListFragment. If there is none,
                        // nothing is reloaded, but needsGrowthRefresh is still cleared below.
                        Iterable allFragments = activity.getSupportFragmentManager().getFragments();
                        Intrinsics.checkNotNullExpressionValue(allFragments, "supportFragmentManager.fragments");
                        Iterator iterator = allFragments.iterator();
                        Object found = null;
                        while (iterator.hasNext()) {
                            Object next = iterator.next();
                            if ((Fragment) next instanceof RecordListFragment) {
                                found = next;
                                break;
                            }
                        }
                        RecordListFragment recordList = found instanceof RecordListFragment ? (RecordListFragment) found : null;
                        if (recordList != null) {
                            boolean refresh = activity.needsGrowthRefresh;
                            // Nothing is loaded for a fragment that is not currently added.
                            if (recordList.isAdded()) {
                                UserInfo2 userInfo = recordList.getCurrentRecord();
                                // -1 means the fragment has no current record, and it stops the
                                // baby-list load below.
                                long userId = userInfo == null ? -1L : userInfo.getUserId();
                                if (refresh) {
                                    UserInfo2 current = recordList.getCurrentRecord();
                                    UserInfo2.BabyInfo baby;
                                    long currentBabyId;
                                    if (current != null && (baby = current.getBaby()) != null) {
                                        currentBabyId = baby.getId();
                                    } else {
                                        currentBabyId = -1L;
                                    }
                                    BabyItem selected = recordList.getCurrentBaby();
                                    // Example: if the record's baby id is 7 and the selected baby
                                    // id is 7, the record list for baby 7 is reloaded. If the
                                    // selected id is -1 or differs, the reload is skipped.
                                    long selectedBabyId = selected == null ? -1L : selected.getBabyId();
                                    // Reload only when the shown baby is still the user's current one
                                    if (currentBabyId != -1L && currentBabyId == selectedBabyId) {
                                        RecordViewModel viewModel = recordList.getRecordViewModel();
                                        BabyItem selectedAgain = recordList.getCurrentBaby();
                                        viewModel.loadRecordList(userId, selectedAgain == null ? -1L : selectedAgain.getBabyId(), true);
                                    }
                                }
                                // The baby list is reloaded on each growth-tab selection that has
                                // a current record, whether or not a refresh was pending.
                                if (userId != -1L) {
                                    recordList.getRecordViewModel().loadBabyList(userId, null);
                                }
                            }
                        }
                        // Cleared in every case, so a pending refresh is used up by the first
                        // growth-tab selection, even when no fragment was found to act on it.
                        activity.needsGrowthRefresh = false;
                        break;
                    }
                    case 2131231850:
                        page = 3;
                        break;
                    default:
                        page = 0;
                        break;
                }
                // Runs after the fragment notifications and any growth loading for every checked
                // id. false switches the page without a smooth scroll.
                viewPager.setCurrentItem(page, false);
                return;
            }
            // Each known id sets the shop mode and fills the URL field. Any other id leaves the mode
            // unchanged and empties the field.
            default: {
                DebugActivity activity = (DebugActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                String url;
                if (checkedId == 2131231412) {
                    activity.setMode(3);
                    url = "https://shop-three.example/item?id=1003";
                } else if (checkedId == 2131231868) {
                    activity.setMode(1);
                    url = "https://shop-one.example/item?id=1001";
                } else if (checkedId == 2131231924) {
                    activity.setMode(2);
                    url = "https://shop-two.example/item?id=1002";
                } else {
                    url = "";
                }
                LoginFormBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The text field gets the chosen address, or the empty string for an unknown id.
                binding.nameEdit.setText(url);
                return;
            }
        }
    }

    /**
     * Builds the home-tab handler (mode 0).
     */
    public CheckedChangeHandler(PhoneHomepageActivity phoneHomepageActivity) {
        this.mode = 0;
        this.target = phoneHomepageActivity;
    }

    /**
     * Builds the debug shop handler (mode 1).
     */
    public CheckedChangeHandler(DebugActivity debugActivity) {
        this.mode = 1;
        this.target = debugActivity;
    }
}
