/*
 * Two shared click listeners chosen by kind. OPEN_WECHAT opens the WeChat app through
 * WeChatHelper's API when WeChat is installed and otherwise ignores the click. NO_OP, and any kind
 * other than 0, does nothing.
 */
package app.jump;

import android.view.View;

import com.cyvofen.x.shadduck.ui.activity.QRCodeActivity;
import com.cyvofen.x.shadduck.wxapi.WeChatHelper;

public final class WeChatOpenClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * The listener keeps no per-view state, so one shared object can serve many views.
     */
    public static final WeChatOpenClickListener OPEN_WECHAT = new WeChatOpenClickListener(0);
    public static final WeChatOpenClickListener NO_OP = new WeChatOpenClickListener(1);

    public WeChatOpenClickListener(int i) {
        this.kind = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                int defaultCode = QRCodeActivity.DEFAULT_CODE;
                if (WeChatHelper.isWeChatInstalled()) {
                    WeChatHelper.getApi().openWXApp();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
