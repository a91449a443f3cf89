package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * View binding for a refreshable list: a SmartRefreshLayout, the RecyclerView, an empty-state icon
 * and a nested TitleBinding.
 */
public final class RefreshListBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView emptyIcon;

    @NonNull
    public final RecyclerView recyclerList;

    /**
     * A nested binding for an included layout; its views are reached through it.
     */
    @NonNull
    public final TitleBinding includedFooter;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * The trailing footerText argument has no field; only the five fields above are reachable.
     */
    public RefreshListBinding2(@NonNull ConstraintLayout rootView,
                               @NonNull ImageView emptyIcon,
                               @NonNull RecyclerView recyclerList,
                               @NonNull TitleBinding includedFooter,
                               @NonNull SmartRefreshLayout refreshLayout,
                               @NonNull FangZhengTextView footerText) {
        this.rootView = rootView;
        this.emptyIcon = emptyIcon;
        this.recyclerList = recyclerList;
        this.includedFooter = includedFooter;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
