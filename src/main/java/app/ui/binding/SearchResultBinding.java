/*
 * Holds the views of a search result screen under a constraint-layout root: title and subtitle
 * texts, a recycler view for results, and an included empty-state section held as a nested title
 * binding. Only the constructor builds it, from views the caller has already found.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class SearchResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FangZhengTextView titleText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBinding emptyBinding;

  @NonNull
  public final FangZhengTextView subtitleText;

  /**
   * titleText and subtitleText share a type and sit apart in the parameter list, so swapping them
   * at a call site compiles but shows each text in the other view.
   */
  public SearchResultBinding(@NonNull ConstraintLayout rootView, @NonNull FangZhengTextView titleText,
      @NonNull RecyclerView recyclerView, @NonNull FangZhengTextView subtitleText,
      @NonNull TitleBinding emptyBinding) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.subtitleText = subtitleText;
    this.emptyBinding = emptyBinding;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
