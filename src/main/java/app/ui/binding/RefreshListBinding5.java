/*
 * Binds the refresh_list5 layout under a ConstraintLayout root. It holds a background image, a
 * TitleBinding header include, a RecyclerView, a SmartRefreshLayout and a WordItemBinding
 * empty-state include. inflate creates the layout and passes it to bind. bind finds each view by
 * ID in order, binds both includes as nested bindings, and throws a NullPointerException naming
 * the first ID it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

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

public final class RefreshListBinding5 implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final TitleBinding header;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final WordItemBinding emptyState;

    public RefreshListBinding5(@NonNull ConstraintLayout rootLayout, @NonNull ImageView backgroundImage,
                               @NonNull TitleBinding header, @NonNull RecyclerView recyclerView,
                               @NonNull SmartRefreshLayout refreshLayout, @NonNull WordItemBinding emptyState) {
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

  @NonNull
  public static RefreshListBinding5 inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_ attributes on the root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshListBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand only when requested, so bind
    // receives the layout root. Passing true for attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.refresh_list5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshListBinding5 bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id set to that ID. Example: if recycler_view is missing,
    // background_image and header were found and the header already bound. id holds recycler_view
    // at the break, and the message names it.
    missingId: {
      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header include is bound as soon as it is found, before refresh_layout and empty_state
      // are looked up.
      TitleBinding binding_header = TitleBinding.bind(header);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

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
      return new RefreshListBinding5((ConstraintLayout) rootView, backgroundImage, binding_header,
          recyclerView, refreshLayout, binding_emptyState);
    }
    // The message uses the full resource name of the ID whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
