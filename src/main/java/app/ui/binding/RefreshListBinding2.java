/*
 * Binds the refresh_list2 layout: an empty-state icon, a RecyclerView, a SmartRefreshLayout and an
 * included layout wrapped in a nested TitleBinding. inflate builds the layout and passes its root
 * to bind. bind checks each required id in a fixed order, wraps the include, and either builds the
 * binding or throws naming the first id it could not find. The footer text is required by bind but
 * not kept as a field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.cyvofen.x.shadduck.R;

public final class RefreshListBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView emptyIcon;

    @NonNull
    public final RecyclerView recyclerList;

    @NonNull
    public final TitleBinding includedFooter;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * footerText is received but not stored, so footer_text only has to exist for bind to succeed.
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

  @NonNull
  public static RefreshListBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is neither attached nor given layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the layout's root rather than the parent; attaching
    // happens only through addView below.
    View root = inflater.inflate(R.layout.refresh_list2, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshListBinding2 bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup lets the code after this block report exactly which view was
    // missing.
    missingId: {
      id = R.id.empty_icon;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      // The include is found by the id on its include tag, then turned into a TitleBinding before
      // the remaining views are checked.
      id = R.id.included_footer;
      View includedFooter = ViewBindings.findChildViewById(rootView, id);
      if (includedFooter == null) {
        break missingId;
      }
      TitleBinding binding_includedFooter = TitleBinding.bind(includedFooter);

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.footer_text;
      FangZhengTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new RefreshListBinding2((ConstraintLayout) rootView, emptyIcon, recyclerList,
          binding_includedFooter, refreshLayout, footerText);
    }
    // The message carries only the first missing id, since lookups stop there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
