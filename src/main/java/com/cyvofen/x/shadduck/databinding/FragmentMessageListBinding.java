/*
 * Binds the fragment_message_list layout, a ConstraintLayout root with a dismissable notification
 * bar, a divider, a RecyclerView inside a SmartRefreshLayout, and two included sub-layouts.
 * inflate creates the layout and passes its root to bind. bind looks up eight IDs in a fixed
 * order, wraps networkContainer and titleContainer in their own binding classes, and builds the
 * object only when all eight are found; otherwise it throws with the missing ID's resource name.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentMessageListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Fetched first in bind, so a layout that lacks it fails before anything else is looked up.
     */
    @NonNull
    public final ImageView btnNotificationClose;

    @NonNull
    public final FangZhengTextView btnOpen;

    /**
     * Typed as plain View, so any view class under R.id.divider passes the lookup; only a missing
     * ID makes it fail.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final LayoutNetworkBrokenHintBinding networkContainer;

    /**
     * A RelativeLayout that holds the notification controls; the view under this ID must be a
     * RelativeLayout or a subclass for the assignment in bind to succeed.
     */
    @NonNull
    public final RelativeLayout notificationContainer;

    @NonNull
    public final SmartRefreshLayout refreshContainer;

    @NonNull
    public final LayoutTitleContainerBinding titleContainer;

    /**
     * Private and reached only from bind, after every argument has been checked for null; it
     * stores the nine references unchanged.
     */
    private FragmentMessageListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView btnNotificationClose, @NonNull FangZhengTextView btnOpen,
            @NonNull View divider, @NonNull RecyclerView list,
            @NonNull LayoutNetworkBrokenHintBinding networkContainer,
            @NonNull RelativeLayout notificationContainer,
            @NonNull SmartRefreshLayout refreshContainer,
            @NonNull LayoutTitleContainerBinding titleContainer) {
        this.rootView = rootView;
        this.btnNotificationClose = btnNotificationClose;
        this.btnOpen = btnOpen;
        this.divider = divider;
        this.list = list;
        this.networkContainer = networkContainer;
        this.notificationContainer = notificationContainer;
        this.refreshContainer = refreshContainer;
        this.titleContainer = titleContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMessageListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMessageListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the inflated root rather than parent, while parent still supplies
        // the LayoutParams type for the root.
        View root = inflater.inflate(R.layout.fragment_message_list, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is called on it
        // here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookup order is btnNotificationClose, btnOpen, divider, list, networkContainer,
     * notificationContainer, refreshContainer, titleContainer; id always holds the ID being
     * searched at that moment.
     */
    @NonNull
    public static FragmentMessageListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnNotificationClose;
            ImageView btnNotificationClose = rootView.findViewById(R.id.btnNotificationClose);
            if (btnNotificationClose != null) {
                id = R.id.btnOpen;
                FangZhengTextView btnOpen = rootView.findViewById(R.id.btnOpen);
                if (btnOpen != null) {
                    id = R.id.divider;
                    // Because divider is a plain View, this lookup cannot hit a class mismatch; it
                    // only checks that something exists under the ID.
                    View divider = rootView.findViewById(R.id.divider);
                    if (divider != null) {
                        id = R.id.list;
                        RecyclerView list = rootView.findViewById(R.id.list);
                        if (list != null) {
                            id = R.id.networkContainer;
                            View networkContainer = rootView.findViewById(R.id.networkContainer);
                            if (networkContainer != null) {
                                // The network hint is wrapped before notificationContainer is
                                // searched, so whatever that nested bind does happens before the
                                // rest of the chain.
                                LayoutNetworkBrokenHintBinding binding_networkContainer = LayoutNetworkBrokenHintBinding.bind(networkContainer);
                                id = R.id.notificationContainer;
                                RelativeLayout notificationContainer = rootView.findViewById(R.id.notificationContainer);
                                if (notificationContainer != null) {
                                    id = R.id.refreshContainer;
                                    SmartRefreshLayout refreshContainer = rootView.findViewById(R.id.refreshContainer);
                                    if (refreshContainer != null) {
                                        id = R.id.titleContainer;
                                        View titleContainer = rootView.findViewById(R.id.titleContainer);
                                        if (titleContainer != null) {
                                            LayoutTitleContainerBinding binding_titleContainer = LayoutTitleContainerBinding.bind(titleContainer);
                                            // The root must be a ConstraintLayout. Both nested
                                            // bindings and all six direct views are non-null at
                                            // this point.
                                            return new FragmentMessageListBinding((ConstraintLayout) rootView,
                                                    btnNotificationClose, btnOpen, divider, list,
                                                    binding_networkContainer, notificationContainer,
                                                    refreshContainer, binding_titleContainer);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if the first four views resolve but networkContainer is missing, id is
        // R.id.networkContainer and the message names it; notificationContainer and everything
        // after it are never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
