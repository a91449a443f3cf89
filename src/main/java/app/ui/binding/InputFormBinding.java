/*
 * Holds typed references to an input form under a ConstraintLayout root: three edit fields, an
 * icon, a label, a footer and two header texts. It has no inflate or bind method, so whatever
 * creates it must find the views and pass them to the constructor in parameter order. getRoot
 * returns the root layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.ui.widget.FangZhengEditText;
import com.cyvofen.x.shadduck.ui.widget.FangZhengTextView;

public final class InputFormBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FangZhengEditText inputOne;

    @NonNull
    public final FangZhengEditText inputTwo;

    @NonNull
    public final FangZhengTextView footerText;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final FangZhengEditText inputThree;

    @NonNull
    public final FangZhengTextView labelText;

    @NonNull
    public final FangZhengTextView titleText;

    @NonNull
    public final FangZhengTextView subtitleText;

    /**
     * Four LinearLayout parameters are accepted but not kept. Only the root, the icon, the three
     * edit fields and the text views are stored, and the parameter order differs from the field
     * order, so arguments must follow this list.
     */
    public InputFormBinding(@NonNull ConstraintLayout rootView,
                            @NonNull ImageView iconView,
                            @NonNull FangZhengTextView titleText,
                            @NonNull FangZhengTextView subtitleText,
                            @NonNull LinearLayout inputLayoutOne,
                            @NonNull FangZhengEditText inputOne,
                            @NonNull LinearLayout inputLayoutTwo,
                            @NonNull FangZhengEditText inputTwo,
                            @NonNull LinearLayout inputLayoutThree,
                            @NonNull FangZhengTextView labelText,
                            @NonNull LinearLayout inputLayoutFour,
                            @NonNull FangZhengEditText inputThree,
                            @NonNull FangZhengTextView footerText) {
        this.rootView = rootView;
        this.inputOne = inputOne;
        this.inputTwo = inputTwo;
        this.footerText = footerText;
        this.iconView = iconView;
        this.inputThree = inputThree;
        this.labelText = labelText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
