/*
 * Shows a full-screen dialog with an icon and a progress bar while a volume or brightness drag is
 * in progress. updateMode reads the starting level and the range from the music stream or the
 * activity window. It also sets scale, the pixels of vertical drag per level step, which the touch
 * handler divides by to turn a drag into a level change. startLevel stays fixed for one gesture
 * while currentLevel follows the level actually applied.
 */
package app.video.gesture;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.loader.R;

import com.cyvofen.shadduck.utils.UiUtils;

public class GestureIndicator {
  public GestureMode mode;
  public Context context;
  public ImageView icon;
  public ProgressBar progressBar;
  public int startLevel;
  public int currentLevel;
  public int maxLevel;
  /**
   * Screen height in pixels; dividing it by maxLevel gives scale, so a drag over the full screen
   * height covers the whole range.
   */
  public float baseLevel = UiUtils.DisplayUtils.getScreenHeight();
  public float scale; // scale = baseLevel / maxLevel
  public Dialog dialog;

  public GestureIndicator(Context context) {
    this.context = context;

    this.dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    final View root = LayoutInflater.from(context).inflate(2131427542, null);
    this.dialog.setContentView(root);
    this.icon = root.findViewById(R.id.icon);
    this.progressBar = root.findViewById(2131231652);
    final ViewGroup clickableContainer = root.findViewById(com.google.android.material.R.id.container);

    final Window dialogWindow = this.dialog.getWindow();
    if (null != dialogWindow) {
      dialogWindow.setBackgroundDrawableResource(2131034403);
    }
  }

  public void updateMode(GestureMode mode) {
    this.mode = mode;
    if (mode == GestureMode.AUDIO) {
      final AudioManager am = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
      if (null != am) {
        this.currentLevel = this.startLevel = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        this.maxLevel = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
      }
      this.icon.setImageResource(2131165387);
    } else {
      if (!(context instanceof  Activity)) {
        return;
      }
      final Window window = ((Activity) context).getWindow();

      this.maxLevel = 255;

      final WindowManager.LayoutParams lp = window.getAttributes();
      // A negative screenBrightness means the window follows the system setting, so 0.5 is written
      // to get a concrete level to start from.
      if (lp.screenBrightness < 0f) {
        lp.screenBrightness = 0.5f;
        window.setAttributes(lp);
      }

      // Brightness is mapped onto 0..255; 0.5 gives (int) 127.5 = 127.
      this.currentLevel = this.startLevel = (int) (lp.screenBrightness * this.maxLevel);
      this.icon.setImageResource(2131165404);
    }

    // Example: a 1920 px screen with a maximum volume of 15 gives scale 128, so dragging up 256 px
    // adds two steps.
    this.scale = this.baseLevel / this.maxLevel;
    // Integer percent, so level 127 of 255 shows 49.
    this.progressBar.setProgress(this.currentLevel * 100 / this.maxLevel);
  }
}
