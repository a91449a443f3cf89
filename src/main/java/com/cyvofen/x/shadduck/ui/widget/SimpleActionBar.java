/*
 * Binds a shared header layout: looks up the title text and back icon under root, sets the title,
 * and attaches the caller's back-click listener.
 */
package com.cyvofen.x.shadduck.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvofen.x.shadduck.R;

public class SimpleActionBar {

    TextView title;

    ImageView back;

    public SimpleActionBar(View root, String mTitle, View.OnClickListener backClickListener) {
        title = (TextView) root.findViewById(R.id.action_title);
        back = (ImageView) root.findViewById(R.id.back);

        title.setText(mTitle);

        back.setOnClickListener(backClickListener);
    }
}
