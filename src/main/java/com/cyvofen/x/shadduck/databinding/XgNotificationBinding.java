/*
 * Holds typed references to the views of a notification layout whose root is a RelativeLayout.
 * Inflation always happens without attaching; the root is added to the parent afterwards only when
 * the caller asks. bind then resolves seven child views by ID and throws a NullPointerException
 * naming the first one that is missing. The root itself is exposed twice, through getRoot() and
 * through xgRootView.
 */
package com.cyvofen.x.shadduck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvofen.x.shadduck.R;

public final class XgNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView xgNotificationAudioPlay;

  @NonNull
  public final ImageView xgNotificationAudioStop;

  @NonNull
  public final ImageView xgNotificationBg;

  @NonNull
  public final TextView xgNotificationDate;

  @NonNull
  public final ImageView xgNotificationIcon;

  @NonNull
  public final TextView xgNotificationStyleContent;

  @NonNull
  public final TextView xgNotificationStyleTitle;

  /**
   * Same object as rootView; bind casts the root view rather than looking this one up by ID.
   */
  @NonNull
  public final RelativeLayout xgRootView;

  private XgNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView xgNotificationAudioPlay, @NonNull ImageView xgNotificationAudioStop,
      @NonNull ImageView xgNotificationBg, @NonNull TextView xgNotificationDate,
      @NonNull ImageView xgNotificationIcon, @NonNull TextView xgNotificationStyleContent,
      @NonNull TextView xgNotificationStyleTitle, @NonNull RelativeLayout xgRootView) {
    this.rootView = rootView;
    this.xgNotificationAudioPlay = xgNotificationAudioPlay;
    this.xgNotificationAudioStop = xgNotificationAudioStop;
    this.xgNotificationBg = xgNotificationBg;
    this.xgNotificationDate = xgNotificationDate;
    this.xgNotificationIcon = xgNotificationIcon;
    this.xgNotificationStyleContent = xgNotificationStyleContent;
    this.xgNotificationStyleTitle = xgNotificationStyleTitle;
    this.xgRootView = xgRootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XgNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root gets no parent-derived layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XgNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the returned view is the layout's own
    // root rather than parent, which is what bind expects.
    View root = inflater.inflate(R.layout.xg_notification, parent, false);
    // A caller that passes true must also pass a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XgNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID before searching, so a failed lookup can be named in the
    // exception below.
    missingId: {
      id = R.id.xg_notification_audio_play;
      ImageView xgNotificationAudioPlay = rootView.findViewById(id);
      if (xgNotificationAudioPlay == null) {
        break missingId;
      }

      id = R.id.xg_notification_audio_stop;
      ImageView xgNotificationAudioStop = rootView.findViewById(id);
      if (xgNotificationAudioStop == null) {
        break missingId;
      }

      id = R.id.xg_notification_bg;
      ImageView xgNotificationBg = rootView.findViewById(id);
      if (xgNotificationBg == null) {
        break missingId;
      }

      id = R.id.xg_notification_date;
      TextView xgNotificationDate = rootView.findViewById(id);
      if (xgNotificationDate == null) {
        break missingId;
      }

      id = R.id.xg_notification_icon;
      ImageView xgNotificationIcon = rootView.findViewById(id);
      if (xgNotificationIcon == null) {
        break missingId;
      }

      id = R.id.xg_notification_style_content;
      TextView xgNotificationStyleContent = rootView.findViewById(id);
      if (xgNotificationStyleContent == null) {
        break missingId;
      }

      id = R.id.xg_notification_style_title;
      TextView xgNotificationStyleTitle = rootView.findViewById(id);
      if (xgNotificationStyleTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other view type makes this cast throw a
      // ClassCastException.
      RelativeLayout xgRootView = (RelativeLayout) rootView;

      return new XgNotificationBinding((RelativeLayout) rootView, xgNotificationAudioPlay,
          xgNotificationAudioStop, xgNotificationBg, xgNotificationDate, xgNotificationIcon,
          xgNotificationStyleContent, xgNotificationStyleTitle, xgRootView);
    }
    // The integer ID is converted to its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
