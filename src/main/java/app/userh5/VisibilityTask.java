/*
 * Shows or hides one UI element according to flag: either a Dialog through UiUtils.showDialog, or
 * the fragment's share button. The constructor used sets type and the object kept in target.
 */
package app.userh5;

import android.app.Dialog;
import android.widget.ImageView;

import com.cyvofen.x.shadduck.databinding.FragmentUserH5Binding;
import com.cyvofen.shadduck.utils.UiUtils;

public final class VisibilityTask implements Runnable {

    public final int type;
    public final Object target;
    public final boolean flag;

    public VisibilityTask(final Dialog target, final boolean flag) {
        this.type = 1;
        this.target = target;
        this.flag = flag;
    }

    public VisibilityTask(final UserH5Fragment target, final boolean flag) {
        this.type = 0;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.type) {
            default:
                UiUtils.showDialog((Dialog) this.target, this.flag);
                break;
            case 0:
                final UserH5Fragment userH5Fragment = (UserH5Fragment) this.target;
                final boolean b = this.flag;
                // A null binding, as when the fragment has no view, makes this branch do nothing.
                final FragmentUserH5Binding binding = userH5Fragment.binding;
                ImageView iconImage;
                if (binding == null) {
                    iconImage = null;
                }
                else {
                    iconImage = binding.btnShare;
                }
                if (iconImage != null) {
                    // Hiding uses INVISIBLE (4) rather than GONE, so the button keeps its space in
                    // the layout.
                    iconImage.setVisibility(b ? 0 : 4);
                }
                break;
        }
    }
}
