/*
 * Bundles five unrelated callback interfaces into one class: each constructor overload records the
 * owner object and an integer kind for that owner type, and each callback casts owner back to the
 * type it needs. Where one interface serves several owners, onTimeSelect and onRefresh switch on
 * kind; apply, onBrowse and configure assume a single owner type and have no switch. A picked date
 * is written into a label, a refresh pull reloads the owner's data, a browse result is posted to a
 * handler, and a String owner becomes the Sentry DSN. Calling a callback on an adapter built for
 * another owner type throws ClassCastException at the cast.
 */
package app.babyinfo;

import android.view.View;
import android.widget.TextView;

import androidx.arch.core.util.Function;
import androidx.lifecycle.ViewModelProvider;

import com.cyvofen.x.shadduck.baby_info.PhoneBabyInfoActivity;
import com.cyvofen.x.shadduck.coupon.CouponActivity;
import com.cyvofen.x.shadduck.courses.MeasureActivity;
import com.cyvofen.shadduck.growth.BabyListActivity;
import com.cyvofen.x.shadduck.growth.relative.MyRelativeActivity;
import com.cyvofen.x.shadduck.order.MyOrderActivity;
import com.cyvofen.shadduck.video.DevicePanelBase;
import com.hpplay.sdk.source.browse.api.IBrowseListener;

import app.album.Album;
import app.album.CategoryItem;
import app.album.CollectionFragment;
import app.album.HomeViewModel;
import app.album.MonthVideoFragment;

import app.courses.MeasureRequestViewModel;

import app.home.BoxFragment;
import app.home.CommonSharedViewModel;
import app.home.HomeCoursesFragment;
import app.home.HomeFragment2;

import app.http.HttpResultWrapper;

import app.jump2.AppHandlerHolder;

import app.live.ui.CallbackRunnable;

import app.message.ui.BaseMessageListFragment;
import app.message.ui.NotificationListFragment;

import app.model.UserInfo2;

import app.ui.binding.LoadingFormBinding;
import app.ui.binding.SearchFormBinding;
import app.ui.binding.StudyPanelBinding;

import app.config.AppConfig;

import growth.BabyItem;
import growth.BabyListLoadCallback;
import growth.GrowthRecord;
import growth.GrowthRecordAddFragment;
import growth.RecordListFragment;
import growth.RecordViewModel;

import io.sentry.Sentry;
import io.sentry.SentryOptions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import measure.BabyInfoFragment;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * An instance only works for the callbacks that match its owner. For example, one built from
 * CouponActivity (kind 4) works as an OnRefreshListener, but it would fail in onTimeSelect, whose
 * default branch casts to BabyInfoFragment.
 */
public final class CallbackAdapter implements OnTimeSelectListener, Function, OnRefreshListener, IBrowseListener, Sentry.OptionsConfiguration {
    /**
     * Fixed by the constructor chosen, with one value from 0 to 18 per owner type; each switch
     * names some values and sends every other value to its default branch, so the constructor must
     * match the branch where the owner is read.
     */
    public final int kind;
    /**
     * Typed as Object so every constructor can share it; each callback recovers the real type with
     * a cast.
     */
    public final Object owner;

    public CallbackAdapter(PhoneBabyInfoActivity owner) {
        this.kind = 0;
        this.owner = owner;
    }

    public CallbackAdapter(CouponActivity owner) {
        this.kind = 4;
        this.owner = owner;
    }

    public CallbackAdapter(MeasureActivity owner) {
        this.kind = 5;
        this.owner = owner;
    }

    public CallbackAdapter(BabyListActivity owner) {
        this.kind = 6;
        this.owner = owner;
    }

    public CallbackAdapter(MyRelativeActivity owner) {
        this.kind = 9;
        this.owner = owner;
    }

    public CallbackAdapter(MyOrderActivity owner) {
        this.kind = 16;
        this.owner = owner;
    }

    public CallbackAdapter(DevicePanelBase owner) {
        this.kind = 17;
        this.owner = owner;
    }

    public CallbackAdapter(HomeViewModel owner) {
        this.kind = 1;
        this.owner = owner;
    }

    public CallbackAdapter(MonthVideoFragment owner) {
        this.kind = 2;
        this.owner = owner;
    }

    public CallbackAdapter(CollectionFragment owner) {
        this.kind = 3;
        this.owner = owner;
    }

    /**
     * The String owner is used only by configure, which passes it to SentryOptions.setDsn.
     */
    public CallbackAdapter(String owner) {
        this.kind = 18;
        this.owner = owner;
    }

    public CallbackAdapter(RecordListFragment owner) {
        this.kind = 8;
        this.owner = owner;
    }

    public CallbackAdapter(GrowthRecordAddFragment owner) {
        this.kind = 7;
        this.owner = owner;
    }

    public CallbackAdapter(HomeFragment2 owner) {
        this.kind = 12;
        this.owner = owner;
    }

    public CallbackAdapter(HomeCoursesFragment owner) {
        this.kind = 10;
        this.owner = owner;
    }

    public CallbackAdapter(BoxFragment owner) {
        this.kind = 11;
        this.owner = owner;
    }

    public CallbackAdapter(BabyInfoFragment owner) {
        this.kind = 13;
        this.owner = owner;
    }

    public CallbackAdapter(NotificationListFragment owner) {
        this.kind = 15;
        this.owner = owner;
    }

    public CallbackAdapter(BaseMessageListFragment owner) {
        this.kind = 14;
        this.owner = owner;
    }

    @Override // com.bigkoo.pickerview.listener.OnTimeSelectListener
    public void onTimeSelect(Date date, View v) {
        // Kinds 0 and 7 are handled explicitly; any other kind is taken as a BabyInfoFragment
        // (kind 13), whose labelTwo gets the date.
        switch (this.kind) {
            case 0:
                PhoneBabyInfoActivity babyInfoActivity = (PhoneBabyInfoActivity) this.owner;
                int defaultFlag = PhoneBabyInfoActivity.DEFAULT_FLAG;
                StudyPanelBinding studyPanelBinding = babyInfoActivity.getBinding();
                // The pattern gives a four-digit year, two-digit month and two-digit day joined by
                // hyphens; the locale is fixed so the text does not follow the device's locale
                // settings.
                studyPanelBinding.labelOne.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date));
                return;
            case 7:
                GrowthRecordAddFragment recordAddFragment = (GrowthRecordAddFragment) this.owner;
                int requestCode = GrowthRecordAddFragment.REQUEST_CODE;
                // Only this branch checks for a null date; the other two pass it straight to
                // SimpleDateFormat.format.
                if (date != null) {
                    GrowthRecord growthRecord = recordAddFragment.data;
                    // The picked time is stored on the record first, and the label is then filled
                    // from the record's getDateText, so the shown text comes from the stored value
                    // rather than from date directly.
                    growthRecord.setFileTime(date.getTime());
                    LoadingFormBinding loadingFormBinding = recordAddFragment.getBinding();
                    TextView textView = loadingFormBinding.labelTwo;
                    GrowthRecord growthRecord2 = recordAddFragment.data;
                    textView.setText(growthRecord2.getDateText());
                    recordAddFragment.showTitle();
                }
                return;
            default:
                BabyInfoFragment babyInfoFragment = (BabyInfoFragment) this.owner;
                SearchFormBinding searchFormBinding = babyInfoFragment.getBinding();
                searchFormBinding.labelTwo.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date));
                return;
        }
    }

    @Override // androidx.arch.core.util.Function
    public Object apply(Object obj) {
        HomeViewModel homeViewModel = (HomeViewModel) this.owner;
        Map map = (Map) obj;
        CategoryItem categoryItem = homeViewModel.currentLevel;
        HttpResultWrapper<List<Album>> httpResultWrapper = null;
        if (categoryItem != null) {
            Map<CategoryItem, HttpResultWrapper<List<Album>>> value = homeViewModel.videoDataMap.getValue();
            if (value != null) {
                httpResultWrapper = value.get(categoryItem);
            }
        }
        // Every null result is reported to Sentry with the current level and the map's contents,
        // and null is still returned to the caller.
        if (httpResultWrapper == null) {
            Sentry.captureMessage("【警报】About to notify currentVideoData in ContentCenter with null value, current level: " + categoryItem + ", video data map: " + String.valueOf(homeViewModel.videoDataMap.getValue()));
        }
        return httpResultWrapper;
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnRefreshListener
    public void onRefresh(RefreshLayout refreshLayout) {
        // Kinds 2 to 6, 8 to 12, 14 and 15 have their own branch; any other kind, including 16 for
        // MyOrderActivity, reaches default, which casts owner to MyOrderActivity.
        switch (this.kind) {
            case 2:
                MonthVideoFragment monthVideoFragment = (MonthVideoFragment) this.owner;
                monthVideoFragment.getViewModel().loadData();
                return;
            case 3:
                CollectionFragment collectionFragment = (CollectionFragment) this.owner;
                int collectionDefaultIndex = CollectionFragment.defaultIndex;
                collectionFragment.getViewModel().loadMyCollection();
                return;
            case 4:
                CouponActivity couponActivity = (CouponActivity) this.owner;
                couponActivity.getViewModel().loadCoupon();
                return;
            case 5:
                MeasureActivity measureActivity = (MeasureActivity) this.owner;
                // The activity keeps its view model private; the provider hands back the same instance.
                new ViewModelProvider(measureActivity).get(MeasureRequestViewModel.class).refreshMeasureRequest();
                return;
            case 6:
                BabyListActivity babyListActivity = (BabyListActivity) this.owner;
                int babyListDefaultIndex = BabyListActivity.DEFAULT_INDEX;
                UserInfo2 userInfo2 = babyListActivity.userInfo;
                long longValue = userInfo2.getUserId();
                // The baby list is reloaded for the user held in the activity's userInfo, with a
                // BabyListLoadCallback built on the same activity to receive the result.
                babyListActivity.recordViewModel.getValue().loadBabyList(longValue, (Function1) new BabyListLoadCallback(babyListActivity));
                return;
            case 8:
                RecordListFragment recordListFragment = (RecordListFragment) this.owner;
                int flagNone = RecordListFragment.FLAG_NONE;
                UserInfo2 currentRecord = recordListFragment.getCurrentRecord();
                // With no current record the refresh does nothing; otherwise both the baby list
                // and the record list are reloaded for that record's user id.
                Long valueOf = currentRecord == null ? null : Long.valueOf(currentRecord.getUserId());
                if (valueOf != null) {
                    long longValue2 = valueOf.longValue();
                    recordListFragment.getRecordViewModel().loadBabyList(longValue2, null);
                    RecordViewModel recordViewModel = recordListFragment.getRecordViewModel();
                    BabyItem currentBaby = recordListFragment.getCurrentBaby();
                    // When no baby is selected, -1 is passed as the baby id; for example, a null
                    // getCurrentBaby() gives loadRecordList(userId, -1, true).
                    recordViewModel.loadRecordList(longValue2, currentBaby == null ? -1L : currentBaby.getBabyId(), true);
                    return;
                }
                return;
            case 9:
                MyRelativeActivity myRelativeActivity = (MyRelativeActivity) this.owner;
                int startIndex = MyRelativeActivity.START_INDEX;
                // Relatives are reloaded using the user id and pass id that the activity holds.
                myRelativeActivity.getViewModel().loadRelativeList(myRelativeActivity.getUserId(), myRelativeActivity.getPassId());
                return;
            case 10:
                HomeCoursesFragment homeCoursesFragment = (HomeCoursesFragment) this.owner;
                int initialTab = HomeCoursesFragment.INITIAL_TAB;
                homeCoursesFragment.getViewModel().loadCardList();
                return;
            case 11:
                BoxFragment boxFragment = (BoxFragment) this.owner;
                int defaultTab = BoxFragment.DEFAULT_TAB;
                boxFragment.loadBoxData();
                return;
            case 12:
                HomeFragment2 homeFragment = (HomeFragment2) this.owner;
                int homeDefaultIndex = HomeFragment2.defaultIndex;
                homeFragment.getVipViewModel().loadFrontPageConfig(false);
                return;
            case 14:
                BaseMessageListFragment messageListFragment = (BaseMessageListFragment) this.owner;
                int initialPosition = BaseMessageListFragment.INITIAL_POSITION;
                messageListFragment.loadData(false);
                return;
            case 15:
                NotificationListFragment notificationListFragment = (NotificationListFragment) this.owner;
                int notificationDefaultFlag = NotificationListFragment.defaultFlag;
                notificationListFragment.getViewModel().loadMessageList();
                return;
            default:
                MyOrderActivity myOrderActivity = (MyOrderActivity) this.owner;
                int orderDefaultState = MyOrderActivity.DEFAULT_STATE;
                // The orders and address are reloaded for the signed-in user.
                myOrderActivity.getViewModel().loadOrderAndAddress(AppConfig.getUserId());
                return;
        }
    }

    @Override // com.hpplay.sdk.source.browse.api.IBrowseListener
    public void onBrowse(int i, List list) {
        DevicePanelBase devicePicker = (DevicePanelBase) this.owner;
        AppHandlerHolder.Instance.INSTANCE.uiHandler.post(new CallbackRunnable(i, devicePicker, list));
    }

    @Override // io.sentry.Sentry.OptionsConfiguration
    public void configure(SentryOptions options) {
        options.setDsn((String) this.owner);
    }
}
