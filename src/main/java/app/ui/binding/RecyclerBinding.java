/*
 * Holds the root ConstraintLayout, a nested TitleBinding for the header include and a
 * RecyclerView, all supplied through the constructor. getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * An included layout, so its views are reached through this nested binding.
     */
    @NonNull
    public final TitleBinding header;

    @NonNull
    public final RecyclerView recyclerView;

    public RecyclerBinding(@NonNull ConstraintLayout rootLayout, @NonNull TitleBinding header,
                           @NonNull RecyclerView recyclerView) {
    this.rootLayout = rootLayout;
    this.header = header;
    this.recyclerView = recyclerView;
  }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}
