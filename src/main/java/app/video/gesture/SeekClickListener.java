/*
 * Throttled click handler that passes the fast-forward controller's own state field back to its
 * setState.
 */
package app.video.gesture;

import android.view.View;

import app.ui.banner.ThrottledClickListener;

public class SeekClickListener extends ThrottledClickListener {
  public final FastForwardController fastForward;

  public SeekClickListener(final FastForwardController seekBehavior) {
    this.fastForward = seekBehavior;
  }

  @Override
  public void onSafeClick(View source) {
    this.fastForward.setState(this.fastForward.state);
  }
}
