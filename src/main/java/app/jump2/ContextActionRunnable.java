/*
 * Runnable that, when run, shows a loading indicator or a toast with a message for a context,
 * chosen by a type code.
 */
package app.jump2;

import android.content.Context;

import com.cyvofen.shadduck.utils.UiUtils;

/**
 * deal with some Context action in runnable, like Dialog/Toast
 */
public final class ContextActionRunnable implements Runnable {

  public final String message;
  public final Context context;
  public final int type;
  
  public ContextActionRunnable(final Context context, final String message, final int type) {
	  this.type = type;
      // Every branch stores the same two values, so any type value is accepted.
      switch(type)
      {
      case 0:
    	  this.context = context;
    	  this.message = message;
    	  break;
      case 1:
    	  this.context = context;
    	  this.message = message;
    	  break;
      case 2:
    	  this.context = context;
    	  this.message = message;
    	  break;
      case 3:
    	  this.context = context;
    	  this.message = message;
    	  break;
      case 4:
    	  this.context = context;
    	  this.message = message;
    	  break;
      default:
    	  this.context = context;
    	  this.message = message;
    	  break;
      }
  }

  

  @Override
  public final void run() {
	  // Type 0 shows a loading indicator with the message and 1 a plain toast. Types 2, 3, 4 or
	  // any other value show a centered toast.
	  switch(type)
      {
      case 0:
    	  UiUtils.showLoading(context, message); 
    	  break;
      case 1:
    	  UiUtils.showToast(context,message); 
    	  break;
      case 2:
    	  UiUtils.showToastCentered(context,message); 
    	  break;
      case 3:
    	  UiUtils.showToastCentered(context,message); 
    	  break;
      case 4:
    	  UiUtils.showToastCentered(context,message); 
    	  break;
      default:
    	  UiUtils.showToastCentered(context,message); 
    	  break;
      }    
  }
}
