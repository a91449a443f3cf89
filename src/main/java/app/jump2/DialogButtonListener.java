/*
 * Click handler for a dialog button. Mode 0 runs the builder's negativeListener and any other mode
 * its positiveListener; the dialog is dismissed either way.
 */
package app.jump2;

import android.app.Dialog;
import android.view.View;

/**
 * 处理对话框两个按钮的点击事件
 */
public final class DialogButtonListener implements View.OnClickListener {

  public final Dialog dialog;
  public final DialogBuilder builder;
  public final int mode;
  
  public DialogButtonListener(final DialogBuilder builder, final Dialog dialog, final int mode) {
	  this.mode = mode;
      this.builder = builder;
      this.dialog = dialog;
  }

  @Override
  public final void onClick(final View v) {
      switch(mode)
      {
      case 0:
    	  // Listeners are read at click time; a null listener just leads to dismissal.
    	  if (builder.negativeListener != null) {
              builder.negativeListener.onClick(v);
          }
          dialog.dismiss();
    	  break;
      default:
    	  if (builder.positiveListener != null) {
              builder.positiveListener.onClick(v);
          }
          dialog.dismiss();
          break;
      }      
  }
}
