package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

/**
 * View binding exposing only the root, the title text and a nested WordItemBinding.
 */
public final class ItemTitleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FangZhengTextView titleText;

    @NonNull
    public final WordItemBinding includedBar;

    /**
     * Eleven arguments but three fields: the icon, the dividers, the check layout and the other
     * text views are accepted but not stored. Only titleText and includedBar reach a field.
     */
    public ItemTitleBinding(@NonNull ConstraintLayout rootView,
                            @NonNull ImageView icon,
                            @NonNull FangZhengTextView titleText,
                            @NonNull View divider,
                            @NonNull View timeText,
                            @NonNull View lineView,
                            @NonNull ConstraintLayout checkLayout,
                            @NonNull FangZhengTextView whiteSpaceText,
                            @NonNull FangZhengTextView contentText,
                            @NonNull FangZhengTextView valueText,
                            @NonNull WordItemBinding includedBar) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.includedBar = includedBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
