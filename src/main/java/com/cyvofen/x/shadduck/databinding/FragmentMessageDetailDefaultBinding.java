/*
 * Binds the fragment_message_detail_default layout, a ConstraintLayout root holding a RecyclerView
 * inside a SmartRefreshLayout plus three included sub-layouts: an empty hint, a network hint and a
 * title bar. inflate creates the layout and delegates to bind, which looks up five IDs in a fixed
 * order and wraps each included view in its own binding class as soon as it is found. If any
 * lookup returns null, bind throws with that ID's resource name, and no binding object is created.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentMessageDetailDefaultBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Unlike the message config screen, this layout also carries an empty-state sub-layout, bound
     * through LayoutEmptyHintBinding, next to the network hint.
     */
    @NonNull
    public final LayoutEmptyHintBinding emptyContainer;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final LayoutNetworkBrokenHintBinding networkContainer;

    /**
     * Held as the SmartRefreshLayout class itself, so the view under R.id.refreshContainer must be
     * that class or a subclass, or the assignment in bind throws a ClassCastException.
     */
    @NonNull
    public final SmartRefreshLayout refreshContainer;

    @NonNull
    public final LayoutTitleContainerBinding titleContainer;

    private FragmentMessageDetailDefaultBinding(@NonNull ConstraintLayout rootView,
            @NonNull LayoutEmptyHintBinding emptyContainer, @NonNull RecyclerView list,
            @NonNull LayoutNetworkBrokenHintBinding networkContainer,
            @NonNull SmartRefreshLayout refreshContainer,
            @NonNull LayoutTitleContainerBinding titleContainer) {
        this.rootView = rootView;
        this.emptyContainer = emptyContainer;
        this.list = list;
        this.networkContainer = networkContainer;
        this.refreshContainer = refreshContainer;
        this.titleContainer = titleContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMessageDetailDefaultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMessageDetailDefaultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_message_detail_default, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The order is emptyContainer, list, networkContainer, refreshContainer, titleContainer. For
     * example, if list is missing, emptyContainer has already been bound but id holds R.id.list,
     * so the message names list.
     */
    @NonNull
    public static FragmentMessageDetailDefaultBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.emptyContainer;
            View emptyContainer = rootView.findViewById(R.id.emptyContainer);
            if (emptyContainer != null) {
                // The included view is wrapped as soon as it is found, so whatever
                // LayoutEmptyHintBinding.bind does with it runs before list is even searched.
                LayoutEmptyHintBinding binding_emptyContainer = LayoutEmptyHintBinding.bind(emptyContainer);
                id = R.id.list;
                RecyclerView list = rootView.findViewById(R.id.list);
                if (list != null) {
                    id = R.id.networkContainer;
                    View networkContainer = rootView.findViewById(R.id.networkContainer);
                    if (networkContainer != null) {
                        LayoutNetworkBrokenHintBinding binding_networkContainer = LayoutNetworkBrokenHintBinding.bind(networkContainer);
                        id = R.id.refreshContainer;
                        SmartRefreshLayout refreshContainer = rootView.findViewById(R.id.refreshContainer);
                        if (refreshContainer != null) {
                            id = R.id.titleContainer;
                            View titleContainer = rootView.findViewById(R.id.titleContainer);
                            if (titleContainer != null) {
                                LayoutTitleContainerBinding binding_titleContainer = LayoutTitleContainerBinding.bind(titleContainer);
                                // Only reached after all five lookups succeed. The root must be a
                                // ConstraintLayout for the cast to succeed.
                                return new FragmentMessageDetailDefaultBinding((ConstraintLayout) rootView,
                                        binding_emptyContainer, list, binding_networkContainer,
                                        refreshContainer, binding_titleContainer);
                            }
                        }
                    }
                }
            }
        }
        // id names the first lookup that returned null; the IDs after it in the chain are never
        // searched.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
