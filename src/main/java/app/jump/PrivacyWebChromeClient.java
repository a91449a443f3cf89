/*
 * Mirrors WebView load progress onto the privacy activity's progress bar, handing each value to a
 * ProgressUpdater that runs on the UI thread.
 */
package app.jump;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cyvofen.x.shadduck.ui.activity.PrivacyActivity;

public class PrivacyWebChromeClient extends WebChromeClient {
    public final PrivacyActivity activity;

    public PrivacyWebChromeClient(PrivacyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Clamps the value to 0..100; for example, 120 becomes 100 and -5 becomes 0.
        int currentProgress = Math.min(100, Math.max(newProgress, 0));
        this.activity.runOnUiThread(new ProgressUpdater(this, currentProgress));
    }
}
