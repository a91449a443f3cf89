package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class RefreshPageBinding2 implements ViewBinding {

	@NonNull
	public final ConstraintLayout rootLayout;

	@NonNull
	public final HeaderBinding header;

	@NonNull
	public final RecyclerView recyclerView;

	@NonNull
	public final FooterBinding footer;

	@NonNull
	public final SmartRefreshLayout refreshLayout;

	@NonNull
	public final IncludedBarBinding emptyState;

	public RefreshPageBinding2(@NonNull ConstraintLayout rootLayout, @NonNull HeaderBinding header,
	                            @NonNull RecyclerView recyclerView, @NonNull FooterBinding footer,
	                            @NonNull SmartRefreshLayout refreshLayout, @NonNull IncludedBarBinding emptyState) {
    this.rootLayout = rootLayout;
    this.header = header;
    this.recyclerView = recyclerView;
    this.footer = footer;
    this.refreshLayout = refreshLayout;
    this.emptyState = emptyState;
  }

	@Override
	@NonNull
	public View getRoot() {
		return rootLayout;
	}

}
