package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class RefreshListBinding5 implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final FooterBinding header;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final IncludedBarBinding emptyState;

    public RefreshListBinding5(@NonNull ConstraintLayout rootLayout, @NonNull ImageView backgroundImage,
                               @NonNull FooterBinding header, @NonNull RecyclerView recyclerView,
                               @NonNull SmartRefreshLayout refreshLayout, @NonNull IncludedBarBinding emptyState) {
    this.rootLayout = rootLayout;
    this.backgroundImage = backgroundImage;
    this.header = header;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.emptyState = emptyState;
  }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}
