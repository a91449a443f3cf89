/*
 * Reacts to LiveData results for RecordListFragment, and the type given at construction chooses
 * one of five handlers. Type 0 handles the user record, type 1 the baby list, types 2 and 3 the
 * relative and today's-visit lists, and any other value the record list. Every handler reads and
 * rewrites state held on the fragment: currentRecord, currentBaby, babies, relatives, visit and
 * dataLoaded. So each result depends on what earlier results stored. The handlers also start the
 * next requests: the user record triggers loadBabyList, and a chosen baby triggers the relative,
 * visit and record-list loads.
 */
package growth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.view.ViewGroupKt;
import androidx.lifecycle.Observer;

import app.config.AppConfig;
import app.growth.relative.RelativeItem;
import app.http.HttpResultWrapper;
import app.model.UserInfo2;
import app.ui.binding.RefreshListBinding5;
import app.util.JsBridgeUtils;

import com.cyvofen.x.shadduck.baby_info.PhoneBabyInfoActivity;
import com.cyvofen.x.shadduck.growth.widget.RelationshipView;
import com.cyvofen.shadduck.utils.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class RecordListObserver implements Observer<Object> {
    /**
     * Chooses the branch in onChanged: 0, 1, 2 and 3 each have their own case, and any other value
     * falls through to the record-list handler.
     */
    public final int type;
    public final RecordListFragment fragment;

    public RecordListObserver(RecordListFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Each case casts the payload to HttpResultWrapper, so whatever feeds this observer must
        // emit that type or the cast throws.
        switch (this.type) {
            case 0: {
                RecordListFragment this$0 = this.fragment;
                HttpResultWrapper httpResultWrapper = (HttpResultWrapper) obj;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // On a business failure the header is made visible (0 is View.VISIBLE) and its
                // title gets a LogoutClickListener, leaving all stored state untouched.
                if (!httpResultWrapper.isBusinessSuccess()) {
                    this$0.showMessage("");
                    RefreshListBinding5 refreshListBinding = this$0.getBinding();
                    Intrinsics.checkNotNull(refreshListBinding);
                    refreshListBinding.header.getRoot().setVisibility(0);
                    RefreshListBinding5 refreshListBinding2 = this$0.getBinding();
                    Intrinsics.checkNotNull(refreshListBinding2);
                    refreshListBinding2.header.textTitle.setOnClickListener(new LogoutClickListener(this$0));
                    return;
                }
                RefreshListBinding5 refreshListBinding3 = this$0.getBinding();
                Intrinsics.checkNotNull(refreshListBinding3);
                // Success hides the header (8 is View.GONE) before anything else, so the record
                // comparison below never leaves an old error header showing.
                refreshListBinding3.header.getRoot().setVisibility(8);
                // An unchanged record (by equals) stops here, so the baby list is not reloaded for
                // the same data.
                if (Intrinsics.areEqual(this$0.getCurrentRecord(), httpResultWrapper.getData())) {
                    this$0.showMessage("");
                    return;
                }
                this$0.setCurrentRecord((UserInfo2) httpResultWrapper.getData());
                UserInfo2 userInfo2 = (UserInfo2) httpResultWrapper.getData();
                Unit unit = null;
                if (userInfo2 != null) {
                    // A userId of -1 takes the else branch, which clears the babies instead of
                    // loading them.
                    if (userInfo2.getUserId() != -1L) {
                        // The record is already stored by this point, so a result arriving while
                        // the fragment is paused or hidden is kept but does not start the
                        // baby-list request.
                        if (!this$0.getResumed() || !this$0.isVisible()) {
                            return;
                        }
                        this$0.getRecordViewModel().loadBabyList(userInfo2.getUserId(), null);
                    } else {
                        this$0.showMessage("");
                        RefreshListBinding5 refreshListBinding4 = this$0.getBinding();
                        Intrinsics.checkNotNull(refreshListBinding4);
                        // With no usable user id, pull-to-refresh is turned off and the header is
                        // shown with no baby and an empty list.
                        refreshListBinding4.refreshLayout.setEnableRefresh(false);
                        this$0.setCurrentBaby(null);
                        this$0.getBabies().clear();
                        this$0.getAdapter().updateHeader(userInfo2, null, EmptyList.INSTANCE);
                    }
                    unit = Unit.INSTANCE;
                }
                // unit stays null only when the payload was null; then the header is reset with a
                // fresh UserInfo2. Note that currentRecord was already set to null above.
                if (unit == null) {
                    this$0.showMessage("");
                    this$0.setCurrentBaby(null);
                    this$0.getBabies().clear();
                    this$0.getAdapter().updateHeader(new UserInfo2(), null, EmptyList.INSTANCE);
                }
                return;
            }
            case 1: {
                RecordListFragment this$02 = this.fragment;
                HttpResultWrapper httpResultWrapper2 = (HttpResultWrapper) obj;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // Failure mirrors case 0 but wires the header title to a SubmitClickListener
                // instead.
                if (!httpResultWrapper2.isBusinessSuccess()) {
                    this$02.showMessage("");
                    RefreshListBinding5 refreshListBinding5 = this$02.getBinding();
                    Intrinsics.checkNotNull(refreshListBinding5);
                    refreshListBinding5.header.getRoot().setVisibility(0);
                    RefreshListBinding5 refreshListBinding6 = this$02.getBinding();
                    Intrinsics.checkNotNull(refreshListBinding6);
                    refreshListBinding6.header.textTitle.setOnClickListener(new SubmitClickListener(this$02));
                    return;
                }
                RefreshListBinding5 refreshListBinding7 = this$02.getBinding();
                Intrinsics.checkNotNull(refreshListBinding7);
                refreshListBinding7.header.getRoot().setVisibility(8);
                this$02.showMessage("");
                // babies is cleared before the null check, so a successful but empty payload
                // leaves the fragment with no babies.
                this$02.getBabies().clear();
                if (httpResultWrapper2.getData() != null) {
                    this$02.getBabies().addAll((Collection) httpResultWrapper2.getData());
                }
                UserInfo2 userInfo22 = this$02.getCurrentRecord();
                // Without a stored user record no baby can be selected, and the method also skips
                // clearing dataLoaded and the reloads below.
                if (userInfo22 == null) {
                    return;
                }
                BabyItem babyItem = this$02.getCurrentBaby();
                List list2;
                BabyItem babyItem2 = null;
                // Keeps the current selection when the new list holds a baby with the same id,
                // taking the new object so any changed fields, such as permission, come with it.
                if (babyItem != null && (list2 = (List) httpResultWrapper2.getData()) != null) {
                    Iterator it = list2.iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        if (((BabyItem) next).getBabyId() == babyItem.getBabyId()) {
                            babyItem2 = (BabyItem) next;
                            break;
                        }
                    }
                }
                // Fallback example: for [A with 0 footprints, B with 3, C with 5] the filter keeps
                // [B, C] and B is picked. For [A with 0] nothing passes, so A is picked. For an
                // empty list the result is null.
                if (babyItem2 == null) {
                    List list3 = (List) httpResultWrapper2.getData();
                    BabyItem fallbackBaby;
                    if (list3 == null) {
                        fallbackBaby = null;
                    } else {
                        // Prefer the first baby that already has footprints, else the first one
                        ArrayList withFootprints = new ArrayList<>();
                        Iterator it2 = list3.iterator();
                        while (it2.hasNext()) {
                            Object next2 = it2.next();
                            if (((BabyItem) next2).getFootprintCount() > 0) {
                                withFootprints.add(next2);
                            }
                        }
                        fallbackBaby = (BabyItem) CollectionsKt.getOrNull(withFootprints, 0);
                        if (fallbackBaby == null) {
                            fallbackBaby = (BabyItem) CollectionsKt.getOrNull(list3, 0);
                        }
                    }
                    babyItem2 = fallbackBaby;
                }
                // The header always gets the full babies list, even when no baby could be
                // selected.
                this$02.getAdapter().updateHeader(userInfo22, babyItem2, this$02.getBabies());
                if (babyItem2 != null) {
                    this$02.getBabyViewModel().loadRelativeList(userInfo22.getUserId(), babyItem2.getBabyId());
                    this$02.getBabyViewModel().loadRelativeVisitToday(userInfo22.getUserId(), babyItem2.getBabyId());
                    RefreshListBinding5 refreshListBinding8 = this$02.getBinding();
                    Intrinsics.checkNotNull(refreshListBinding8);
                    // The background image is hidden when the baby's permission is 1 or the
                    // adapter holds exactly one item, and shown otherwise.
                    refreshListBinding8.backgroundImage.setVisibility(babyItem2.getPermission() == 1 || this$02.getAdapter().getItemCount() == 1 ? 8 : 0);
                } else if (this$02.getDataLoaded()) {
                    UserInfo2.BabyInfo baby4 = userInfo22.getBaby();
                    String birthDate;
                    boolean hasBirthDate;
                    if (baby4 != null && (birthDate = baby4.getBirthDate()) != null && birthDate.length() > 0) {
                        hasBirthDate = true;
                    } else {
                        hasBirthDate = false;
                    }
                    if (!hasBirthDate) {
                        ActivityResultLauncher<Intent> launcher = this$02.getRecordDeleteLauncher();
                        Context context = this$02.getContext();
                        launcher.launch(new Intent(context, PhoneBabyInfoActivity.class));
                    }
                }
                // Cleared so that later baby list results do not open the info screen again unless
                // dataLoaded is set again.
                this$02.setDataLoaded(false);
                // babyItem is the selection from before this result and babyItem2 the new one;
                // they are compared by equals, so an identical baby object does nothing here.
                if (!Intrinsics.areEqual(babyItem, babyItem2)) {
                    this$02.setCurrentBaby(babyItem2);
                    AppConfig.setSelectedBabyItem(babyItem2);
                    // Same baby id with a differing object and more than one adapter item means
                    // only fields changed, so the record list is not reloaded. Example: 5 items
                    // and a permission change give notifyItemRangeChanged(1, 4, babyItem2),
                    // refreshing positions 1 to 4 with the new baby as payload.
                    if (Intrinsics.areEqual(babyItem == null ? null : Long.valueOf(babyItem.getBabyId()), babyItem2 == null ? null : Long.valueOf(babyItem2.getBabyId())) && this$02.getAdapter().getItemCount() != 1) {
                        if (babyItem != null && babyItem2 != null && babyItem.getPermission() != babyItem2.getPermission() && this$02.getAdapter().getItemCount() > 1) {
                            RecordListFragment.RecordAdapter recordAdapter4 = this$02.getAdapter();
                            recordAdapter4.notifyItemRangeChanged(1, recordAdapter4.getItemCount() - 1, babyItem2);
                        }
                    } else {
                        // A different baby, or an adapter that holds only one item, resets
                        // relatives and visits and reloads the record list from scratch. -1 is
                        // sent as the baby id when no baby is selected, and refresh is enabled
                        // only when a baby exists.
                        RefreshListBinding5 refreshListBinding9 = this$02.getBinding();
                        Intrinsics.checkNotNull(refreshListBinding9);
                        refreshListBinding9.refreshLayout.setEnableRefresh(babyItem2 != null);
                        this$02.getRelatives().clear();
                        this$02.getVisit().clear();
                        this$02.dismissLoading();
                        this$02.getRecordViewModel().loadRecordList(userInfo22.getUserId(), babyItem2 == null ? -1L : babyItem2.getBabyId(), true);
                    }
                } else if (this$02.getAdapter().getItemCount() == 1) {
                    RefreshListBinding5 refreshListBinding10 = this$02.getBinding();
                    Intrinsics.checkNotNull(refreshListBinding10);
                    refreshListBinding10.refreshLayout.setEnableRefresh(babyItem != null);
                    if (babyItem != null) {
                        this$02.dismissLoading();
                        this$02.getRecordViewModel().loadRecordList(userInfo22.getUserId(), babyItem.getBabyId(), true);
                    }
                }
                return;
            }
            case 2: {
                RecordListFragment this$03 = this.fragment;
                HttpResultWrapper httpResultWrapper3 = (HttpResultWrapper) obj;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                // Relative-list failures are only logged, and a null payload is ignored, so the
                // previous relatives stay in place.
                if (!httpResultWrapper3.isBusinessSuccess()) {
                    Logger.error("RecordListFragment", "Failed to load relative list", httpResultWrapper3);
                    return;
                } else if (httpResultWrapper3.getData() == null) {
                    return;
                }
                this$03.getRelatives().clear();
                this$03.getRelatives().addAll((Collection) httpResultWrapper3.getData());
                // Item 0 is refreshed with a "type_relative" payload built from the new data,
                // instead of rebinding the whole adapter.
                this$03.getAdapter().notifyItemChanged(0, JsBridgeUtils.asListOrEmpty("type_relative", httpResultWrapper3.getData()));
                UserInfo2 userInfo23 = this$03.getCurrentRecord();
                Long valueOf = userInfo23 == null ? null : Long.valueOf(userInfo23.getUserId());
                // The relationship prompt below needs a user id, a selected baby id and an
                // attached activity; if any is missing, the method stops after updating the list.
                if (valueOf == null) {
                    return;
                }
                long longValue = valueOf.longValue();
                BabyItem babyItem3 = this$03.getCurrentBaby();
                Long valueOf2 = babyItem3 == null ? null : Long.valueOf(babyItem3.getBabyId());
                if (valueOf2 == null) {
                    return;
                }
                long longValue2 = valueOf2.longValue();
                Activity activity = this$03.getActivity();
                if (activity == null) {
                    return;
                }
                // Only offer the picker when no relationship view is already on screen
                boolean noRelationshipView = false;
                // noRelationshipView becomes true only when the fragment is visible and resumed
                // and no direct child of the activity's content view is a RelationshipView. This
                // keeps a second picker from being stacked over one already attached.
                if (this$03.isVisible() && this$03.getResumed()) {
                    View findViewById = activity.findViewById(android.R.id.content);
                    Intrinsics.checkNotNullExpressionValue(findViewById, "activity.findViewById<Vi\u2026up>(android.R.id.content)");
                    Iterator<View> it3 = ViewGroupKt.getChildren((ViewGroup) findViewById).iterator();
                    View view = null;
                    while (it3.hasNext()) {
                        View next3 = it3.next();
                        if (next3 instanceof RelationshipView) {
                            view = next3;
                            break;
                        }
                    }
                    if (view == null) {
                        noRelationshipView = true;
                    }
                }
                // Looks for the relative entry whose userId matches the current user's id, which
                // is the entry for the user.
                Iterator it4 = this$03.getRelatives().iterator();
                RelativeItem relativeItem2 = null;
                while (it4.hasNext()) {
                    Object next4 = it4.next();
                    if (((RelativeItem) next4).getUserId() == longValue) {
                        relativeItem2 = (RelativeItem) next4;
                        break;
                    }
                }
                if (relativeItem2 == null) {
                    return;
                }
                String roleName = relativeItem2.getRoleName();
                // The double negation reduces to "roleName is null or empty". The picker is
                // offered only then, and only if none is already showing.
                if (!(!(roleName == null || roleName.length() == 0)) && noRelationshipView) {
                    Context context = this$03.getContext();
                    if (context == null) {
                        return;
                    }
                    RelationshipView relationshipView = new RelationshipView(context, null);
                    relationshipView.setShowHint(true);
                    // The picker is not cancellable, and its selection goes to RenameHandler with
                    // the user id, baby id and matched relative.
                    relationshipView.setCancellable(false);
                    relationshipView.setOnRelationshipSelected(new RenameHandler(this$03, longValue, longValue2, relativeItem2));
                    relationshipView.attachTo(activity);
                }
                return;
            }
            case 3: {
                RecordListFragment this$04 = this.fragment;
                HttpResultWrapper httpResultWrapper4 = (HttpResultWrapper) obj;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                // Same handling as case 2: a failure is logged, null is ignored, and otherwise the
                // visit list is replaced and item 0 is refreshed with a "type_visit" payload.
                if (!httpResultWrapper4.isBusinessSuccess()) {
                    Logger.error("RecordListFragment", "Failed to load relative visit today list", httpResultWrapper4);
                    return;
                } else if (httpResultWrapper4.getData() == null) {
                    return;
                } else {
                    this$04.getVisit().clear();
                    this$04.getVisit().addAll((Collection) httpResultWrapper4.getData());
                    this$04.getAdapter().notifyItemChanged(0, JsBridgeUtils.asListOrEmpty("type_visit", httpResultWrapper4.getData()));
                    return;
                }
            }
            default: {
                RecordListFragment this$05 = this.fragment;
                HttpResultWrapper httpResultWrapper5 = (HttpResultWrapper) obj;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                // The refresh spinner and the load-more footer are stopped before the success
                // check, so they end on failure as well. The last adapter item is refreshed to
                // reflect setLoadingMore(false).
                this$05.showMessage("");
                RefreshListBinding5 refreshListBinding11 = this$05.getBinding();
                Intrinsics.checkNotNull(refreshListBinding11);
                refreshListBinding11.refreshLayout.finishRefresh();
                RecordListFragment.RecordAdapter recordAdapter5 = this$05.getAdapter();
                recordAdapter5.setLoadingMore(false);
                recordAdapter5.notifyItemChanged(recordAdapter5.getItemCount() - 1);
                // Failure shows the header with a RefreshClickListener, and the items already in
                // the adapter stay in place.
                if (!httpResultWrapper5.isBusinessSuccess()) {
                    RefreshListBinding5 refreshListBinding12 = this$05.getBinding();
                    Intrinsics.checkNotNull(refreshListBinding12);
                    refreshListBinding12.header.getRoot().setVisibility(0);
                    RefreshListBinding5 refreshListBinding13 = this$05.getBinding();
                    Intrinsics.checkNotNull(refreshListBinding13);
                    refreshListBinding13.header.textTitle.setOnClickListener(new RefreshClickListener(this$05));
                    return;
                }
                List list5 = (List) httpResultWrapper5.getData();
                // A null list leaves the adapter items unchanged, but the background logic below
                // still runs and counts it as empty.
                if (list5 != null) {
                    this$05.getAdapter().updateItems(list5);
                }
                BabyItem babyItem4 = this$05.getCurrentBaby();
                // With no baby selected, the background image shows only when the returned list is
                // non-empty.
                if (babyItem4 == null) {
                    RefreshListBinding5 refreshListBinding14 = this$05.getBinding();
                    Intrinsics.checkNotNull(refreshListBinding14);
                    ImageView imageView = refreshListBinding14.backgroundImage;
                    Collection collection = (List) httpResultWrapper5.getData();
                    imageView.setVisibility(collection == null || collection.isEmpty() ? 8 : 0);
                    return;
                }
                // A permission below 2 always hides the background image. Otherwise it shows only
                // for a non-empty list; for example, permission 2 with 3 records shows it, and
                // permission 2 with 0 records hides it.
                if (babyItem4.getPermission() < 2) {
                    RefreshListBinding5 refreshListBinding15 = this$05.getBinding();
                    Intrinsics.checkNotNull(refreshListBinding15);
                    refreshListBinding15.backgroundImage.setVisibility(8);
                } else {
                    RefreshListBinding5 refreshListBinding16 = this$05.getBinding();
                    Intrinsics.checkNotNull(refreshListBinding16);
                    ImageView imageView2 = refreshListBinding16.backgroundImage;
                    Collection collection2 = (List) httpResultWrapper5.getData();
                    imageView2.setVisibility(collection2 == null || collection2.isEmpty() ? 8 : 0);
                }
                return;
            }
        }
    }
}
