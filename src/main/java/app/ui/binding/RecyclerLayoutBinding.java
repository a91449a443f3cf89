/*
 * Holds typed references to a screen with a ConstraintLayout root, two RecyclerViews, title and
 * subtitle texts, a FrameLayout container and a nested WordItemBinding. It has no inflate or bind
 * method, so callers find the views, build the nested binding and pass everything in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class RecyclerLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView primaryList;

    @NonNull
    public final RecyclerView secondaryList;

    @NonNull
    public final FangZhengTextView titleText;

    @NonNull
    public final FangZhengTextView subtitleText;

    /**
     * Nested binding for an included layout; its views are reached through this object, not as
     * fields here.
     */
    @NonNull
    public final WordItemBinding toolbarInclude;

    @NonNull
    public final FrameLayout frameContainer;

    /**
     * Parameters come in a different order from the fields, so callers must follow this list.
     */
    public RecyclerLayoutBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull FangZhengTextView titleText,
                                 @NonNull FangZhengTextView subtitleText,
                                 @NonNull FrameLayout frameContainer,
                                 @NonNull RecyclerView primaryList,
                                 @NonNull RecyclerView secondaryList,
                                 @NonNull WordItemBinding toolbarInclude) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.frameContainer = frameContainer;
        this.primaryList = primaryList;
        this.secondaryList = secondaryList;
        this.toolbarInclude = toolbarInclude;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
