/*
 * Single global-layout listener that branches on kind, which is fixed by the constructor used.
 * Kind 0 shrinks a PromptFragment's text once it wraps. Kind 1 sizes a KeyboardAdjustListener's
 * content to the visible window area. Kind 2 forwards to a BannerAutoScroller. target holds the
 * matching object and is cast back to its type in onGlobalLayout.
 */
package app.devicecheck;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.ViewTreeObserver;

import app.ui.banner.BannerAutoScroller;
import ui.KeyboardAdjustListener;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;

    public final Object target;

    public LayoutListener(KeyboardAdjustListener keyboardAdjustListener) {
        this.kind = 1;
        this.target = keyboardAdjustListener;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        switch (this.kind) {
            case 0:
                PromptFragment promptFragment = (PromptFragment) this.target;
                float textSize = promptFragment.textView.getTextSize();
                int lineCount = promptFragment.textView.getLineCount();
                // The first layout records the original size. The shrink below happens only while
                // the text is still at that size, so once shrunk it never shrinks again.
                if (promptFragment.textSize == 0.0f) {
                    promptFragment.textSize = textSize;
                }
                if (textSize == promptFragment.textSize && lineCount > 1) {
                    // getTextSize is in pixels, hence COMPLEX_UNIT_PX; for example, 40px text that
                    // wraps to two lines becomes 16px.
                    promptFragment.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.4f);
                    return;
                }
                return;
            case 1:
                KeyboardAdjustListener keyboardAdjustListener = (KeyboardAdjustListener) this.target;
                Rect rect = new Rect();
                keyboardAdjustListener.contentView.getWindowVisibleDisplayFrame(rect);
                int visibleHeight = rect.bottom - rect.top;
                // Recalculates only when the visible height changes, because this runs on every
                // layout pass.
                if (visibleHeight != keyboardAdjustListener.lastVisibleHeight) {
                    int rootHeight = keyboardAdjustListener.contentView.getRootView().getHeight();
                    // getMetrics and getRealMetrics fill the same DisplayMetrics, so each height
                    // is read right after its own call.
                    keyboardAdjustListener.activity.getWindowManager().getDefaultDisplay().getMetrics(keyboardAdjustListener.displayMetrics);
                    int heightPixels = keyboardAdjustListener.displayMetrics.heightPixels;
                    keyboardAdjustListener.activity.getWindowManager().getDefaultDisplay().getRealMetrics(keyboardAdjustListener.displayMetrics);
                    int realHeightPixels = keyboardAdjustListener.displayMetrics.heightPixels;
                    // leave out the part of the real display that the app window does not cover
                    int usableHeight = rootHeight - (realHeightPixels > heightPixels ? realHeightPixels - heightPixels : 0);
                    // For example, a usable height of 2000 with 1200 visible leaves 800 hidden;
                    // 800 is more than 500, so the height becomes 1200. With 300 hidden, the
                    // height stays 2000.
                    int hiddenHeight = usableHeight - visibleHeight;
                    // more than a quarter hidden counts as an open keyboard
                    if (hiddenHeight > usableHeight / 4) {
                        keyboardAdjustListener.layoutParams.height = usableHeight - hiddenHeight;
                    } else {
                        keyboardAdjustListener.layoutParams.height = usableHeight;
                    }
                    keyboardAdjustListener.contentView.requestLayout();
                    // Stored so the next pass with the same visible height is skipped.
                    keyboardAdjustListener.lastVisibleHeight = visibleHeight;
                }
                return;
            // Covers kind 2, set only by the BannerAutoScroller constructor.
            default:
                ((BannerAutoScroller) this.target).scrollIfVisible();
                return;
        }
    }

    public LayoutListener(BannerAutoScroller bannerAutoScroller) {
        this.kind = 2;
        this.target = bannerAutoScroller;
    }

    public LayoutListener(PromptFragment promptFragment) {
        this.kind = 0;
        this.target = promptFragment;
    }
}
