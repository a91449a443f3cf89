/*
 * EditText that reports each delete key press to an optional listener. onCreateInputConnection
 * wraps the keyboard's connection in DelInputConnection, which calls the listener and then passes
 * the key on, so the text is still edited as usual.
 */
package com.cyvofen.x.shadduck.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

public class DelListeningEditText extends AppCompatEditText {

    public DelListeningEditText(Context context) {
        super(context);
    }

    public DelListeningEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DelListeningEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Every connection the view hands out is wrapped, so delete keys sent as key events pass
        // through the check below.
        return new DelInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    //定义回调接口
    public interface OnDelClickListener {
        void onDelClick();
    }

    //定义回调监听器
    public OnDelClickListener delListener;

    public void setOnDelClickCallback(OnDelClickListener listener) {
        this.delListener = listener;
    }

    /**
     * An inner class, so it reads the current delListener when the key arrives; a listener set
     * later still takes effect.
     */
    public class DelInputConnection extends InputConnectionWrapper {
        public DelInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only the down action is checked, so one press fires the listener once and not again
            // on release.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                if (delListener != null) {
                    delListener.onDelClick();
                }
            }
            // The event is always forwarded after the listener runs, so the delete is not
            // consumed.
            return super.sendKeyEvent(event);
        }
    }
}
