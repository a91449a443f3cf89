/*
 * Binds the fragment_message_config layout, whose root is a ConstraintLayout, to one RecyclerView
 * and two included sub-layouts. inflate builds the layout and passes the root to bind. bind finds
 * list, networkContainer and titleContainer in that order, wraps each included view in its own
 * binding class, and throws with the first missing ID if any lookup fails.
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

public final class FragmentMessageConfigBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final LayoutNetworkBrokenHintBinding networkContainer;

    @NonNull
    public final LayoutTitleContainerBinding titleContainer;

    private FragmentMessageConfigBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView list, @NonNull LayoutNetworkBrokenHintBinding networkContainer,
            @NonNull LayoutTitleContainerBinding titleContainer) {
        this.rootView = rootView;
        this.list = list;
        this.networkContainer = networkContainer;
        this.titleContainer = titleContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMessageConfigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMessageConfigBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_message_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * list is checked first, then each container is looked up and immediately handed to its own
     * binding's bind, before the next ID is searched.
     */
    @NonNull
    public static FragmentMessageConfigBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.list;
            RecyclerView list = rootView.findViewById(R.id.list);
            if (list != null) {
                id = R.id.networkContainer;
                View networkContainer = rootView.findViewById(R.id.networkContainer);
                if (networkContainer != null) {
                    // networkContainer is exposed as a LayoutNetworkBrokenHintBinding rather than
                    // a raw View, so callers reach the included layout's children through that
                    // object.
                    LayoutNetworkBrokenHintBinding binding_networkContainer = LayoutNetworkBrokenHintBinding.bind(networkContainer);
                    id = R.id.titleContainer;
                    View titleContainer = rootView.findViewById(R.id.titleContainer);
                    if (titleContainer != null) {
                        LayoutTitleContainerBinding binding_titleContainer = LayoutTitleContainerBinding.bind(titleContainer);
                        // The cast requires the layout root to be a ConstraintLayout. Both nested
                        // bindings have already been built by this point.
                        return new FragmentMessageConfigBinding((ConstraintLayout) rootView, list,
                                binding_networkContainer, binding_titleContainer);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
