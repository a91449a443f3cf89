/*
 * Binds the refresh_page2 layout under a ConstraintLayout root. It holds a HeaderBinding include,
 * a RecyclerView, a TitleBinding footer include, a SmartRefreshLayout and a WordItemBinding
 * empty-state include. bind looks each up by ID in order and wraps the three includes in their own
 * binding types. It throws a NullPointerException naming the first missing ID. inflate feeds it a
 * freshly inflated layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.cyvofen.x.shadduck.R;

public final class RefreshPageBinding2 implements ViewBinding {

	@NonNull
	public final ConstraintLayout rootLayout;

	@NonNull
	public final HeaderBinding header;

	@NonNull
	public final RecyclerView recyclerView;

	@NonNull
	public final TitleBinding footer;

	@NonNull
	public final SmartRefreshLayout refreshLayout;

	@NonNull
	public final WordItemBinding emptyState;

	public RefreshPageBinding2(@NonNull ConstraintLayout rootLayout, @NonNull HeaderBinding header,
	                            @NonNull RecyclerView recyclerView, @NonNull TitleBinding footer,
	                            @NonNull SmartRefreshLayout refreshLayout, @NonNull WordItemBinding emptyState) {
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

  @NonNull
  public static RefreshPageBinding2 inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_ attributes on the root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshPageBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand only when requested. Passing true
    // for attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.refresh_page2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshPageBinding2 bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id holding that ID. Example: if footer is absent, header
    // and recycler_view were found and the header already bound. The break leaves id at footer,
    // and refresh_layout is never searched.
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // header and footer use different nested binding types, HeaderBinding and TitleBinding, so
      // the two includes must have the layouts those types expect.
      TitleBinding binding_footer = TitleBinding.bind(footer);

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.empty_state;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      WordItemBinding binding_emptyState = WordItemBinding.bind(emptyState);

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new RefreshPageBinding2((ConstraintLayout) rootView, binding_header, recyclerView,
          binding_footer, refreshLayout, binding_emptyState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
