/*
 * Holds typed references to the address screen's views under a ConstraintLayout root: an add
 * button, an address RecyclerView, a back button, empty-state logo and text, and a title. inflate
 * creates the layout and delegates to bind. bind checks the six IDs in order and throws on the
 * first one that is absent.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class ActivityAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FangZhengTextView addAddress;

  @NonNull
  public final RecyclerView addressList;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView emptyLogo;

  @NonNull
  public final FangZhengTextView emptyText;

  @NonNull
  public final FangZhengTextView title;

  /**
   * Private, so instances exist only through bind, with every view found.
   */
  private ActivityAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull FangZhengTextView addAddress, @NonNull RecyclerView addressList,
      @NonNull ImageView btnBack, @NonNull ImageView emptyLogo,
      @NonNull FangZhengTextView emptyText, @NonNull FangZhengTextView title) {
    this.rootView = rootView;
    this.addAddress = addAddress;
    this.addressList = addressList;
    this.btnBack = btnBack;
    this.emptyLogo = emptyLogo;
    this.emptyText = emptyText;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching still lets the inflater build layout params for the root.
    // The attach itself happens below, so the method always returns the layout root.
    View root = inflater.inflate(R.layout.activity_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressBinding bind(@NonNull View rootView) {
    int id;
    // id changes before each lookup, so the error path can name exactly the ID that failed.
    missingId: {
      id = R.id.addAddress;
      FangZhengTextView addAddress = rootView.findViewById(id);
      if (addAddress == null) {
        break missingId;
      }

      id = R.id.addressList;
      // Only the RecyclerView itself is bound; no adapter or items are set here.
      RecyclerView addressList = rootView.findViewById(id);
      if (addressList == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.emptyLogo;
      ImageView emptyLogo = rootView.findViewById(id);
      if (emptyLogo == null) {
        break missingId;
      }

      id = R.id.emptyText;
      FangZhengTextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.title;
      FangZhengTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ActivityAddressBinding((ConstraintLayout) rootView, addAddress, addressList,
          btnBack, emptyLogo, emptyText, title);
    }
    // e.g. a missing addressList yields "Missing required view with ID:
    // com.cyvofen.x.shadduck:id/addressList".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
