/*
 * Serves long presses on three screens, with the constructor overload setting kind. On the debug
 * screen the hint text is copied to the clipboard, on DestroyAccountActivity a hidden input field
 * and submit button are shown, and on the video screen the lock is lifted. Every branch returns
 * true, which consumes the long press.
 */
package app.jump;

import android.view.View;

import app.jump2.ClipboardUtils;
import app.ui.binding.ItemCheckEditBinding;
import app.ui.binding.LoginFormBinding;

import com.cyvofen.x.shadduck.ui.activity.DebugActivity;
import com.cyvofen.x.shadduck.ui.activity.DestroyAccountActivity;
import com.cyvofen.shadduck.utils.UiUtils;
import com.cyvofen.shadduck.video.KidsStyleVideoActivity;

public final class DebugLongClickListener implements View.OnLongClickListener {
    public final int kind;
    /**
     * Cast back in onLongClick to the activity type that matches kind.
     */
    public final Object target;

    public DebugLongClickListener(DebugActivity target) {
        this.kind = 0;
        this.target = target;
    }

    public DebugLongClickListener(DestroyAccountActivity target) {
        this.kind = 1;
        this.target = target;
    }

    public DebugLongClickListener(KidsStyleVideoActivity target) {
        this.kind = 2;
        this.target = target;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0:
                DebugActivity debugActivity = (DebugActivity) this.target;
                LoginFormBinding loginFormBinding = debugActivity.binding;
                ClipboardUtils.copyToClipboard(loginFormBinding.hintText.getText().toString());
                UiUtils.showToastCentered(debugActivity, "已复制token到剪切板");
                return true;
            case 1:
                DestroyAccountActivity destroyAccountActivity = (DestroyAccountActivity) this.target;
                ItemCheckEditBinding itemCheckEditBinding = destroyAccountActivity.binding;
                // 0 is View.VISIBLE.
                itemCheckEditBinding.inputField.setVisibility(0);
                ItemCheckEditBinding itemCheckEditBinding2 = destroyAccountActivity.binding;
                itemCheckEditBinding2.submitButton.setVisibility(0);
                return true;
            // Any kind other than 0 or 1 is treated as KidsStyleVideoActivity.
            default:
                KidsStyleVideoActivity videoActivity = (KidsStyleVideoActivity) this.target;
                int defaultIndex = KidsStyleVideoActivity.DEFAULT_INDEX;
                videoActivity.setLocked(false);
                // The controls are redrawn after unlocking so they reflect the new state.
                videoActivity.updatePlayControls();
                return true;
        }
    }
}
