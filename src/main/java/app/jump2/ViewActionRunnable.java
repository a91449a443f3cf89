/*
 * Runnable that, when run, enables the view for action 0 and sets it to GONE for any other action.
 */
package app.jump2;

import android.view.View;

/**
 * deal with some View action in runnable, like show etc.
 */
public final class ViewActionRunnable implements Runnable {

  public final View view;
  public final int action;

  public ViewActionRunnable(final View view, final int action) {
      this.action = action;
      this.view = view;
  }

  @Override
  public final void run() {
	  switch(action)
      {
      case 0:
    	  view.setEnabled(true);
    	  break;
      default:
    	  view.setVisibility(View.GONE);
    	  break;
      }    
  }
}
