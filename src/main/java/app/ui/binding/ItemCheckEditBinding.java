package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengEditText;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

/**
 * View binding for a row with a check box, an icon, two text lines, an edit field and a button.
 * getRoot returns the ConstraintLayout root.
 */
public final class ItemCheckEditBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final FangZhengTextView titleText;

    @NonNull
    public final FangZhengTextView subtitleText;

    @NonNull
    public final FangZhengEditText inputField;

    @NonNull
    public final Button submitButton;

    /**
     * Arguments are positional, and several share the FangZhengTextView type, so callers must keep
     * this exact order; a swap still compiles.
     */
    public ItemCheckEditBinding(@NonNull ConstraintLayout rootView,
                                @NonNull CheckBox checkBox,
                                @NonNull ImageView icon,
                                @NonNull FangZhengTextView titleText,
                                @NonNull LinearLayout linearLayout,
                                @NonNull FangZhengTextView subtitleText,
                                @NonNull FangZhengTextView titleText2,
                                @NonNull FangZhengEditText inputField,
                                @NonNull Button submitButton,
                                @NonNull FangZhengTextView subtitleText2) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.icon = icon;
        this.titleText = titleText;
        // The subtitleText field takes the titleText2 argument, not the argument named
        // subtitleText.
        this.subtitleText = titleText2;
        this.inputField = inputField;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
