package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

/**
 * View binding for a card with two icons, a title, a check box and a sub text.
 */
public final class CheckCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView iconA;

    @NonNull
    public final ImageView iconB;

    @NonNull
    public final FangZhengTextView titleText;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final FangZhengTextView subText;

    /**
     * The CardView argument sits between the icons and the title and has no field. iconA and iconB
     * share a type, so their order must match the caller's.
     */
    public CheckCardBinding(@NonNull ConstraintLayout rootView,
                            @NonNull ImageView iconA,
                            @NonNull ImageView iconB,
                            @NonNull CardView cardView,
                            @NonNull FangZhengTextView titleText,
                            @NonNull CheckBox checkBox,
                            @NonNull FangZhengTextView subText) {
        this.rootView = rootView;
        this.iconA = iconA;
        this.iconB = iconB;
        this.titleText = titleText;
        this.checkBox = checkBox;
        this.subText = subText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
