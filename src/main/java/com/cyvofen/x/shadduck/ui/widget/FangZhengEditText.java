/*
 * EditText that takes its typeface from bundled font assets, chosen by a layout attribute, and on
 * API 29 and later sets a red or blue text cursor from a boolean resource. A view built without
 * attributes keeps the default typeface and cursor.
 */
package com.cyvofen.x.shadduck.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.cyvofen.x.shadduck.R;

/**
 * 方正体
 */
public class FangZhengEditText extends AppCompatEditText {

    public FangZhengEditText(@NonNull Context context) {
        this(context, null);
    }

    public FangZhengEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, com.bilibili.boxing.R.attr.editTextStyle);
    }

    public FangZhengEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Font and cursor are applied only when attributes are given.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FangZhengEditText, 0, 0);
            try {
                // 0 or an absent attribute selects the normal font; any other value selects the
                // bold one.
                int typefaceIndex = a.getInteger(R.styleable.FangZhengEditText_fz_type_edit, 0);
                // The font is loaded from assets each time a view is built.
                setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                        typefaceIndex == 0 ? "fonts/fangzheng_normal.TTF" : "fonts/fangzheng_bold.TTF"));
            } finally {
                a.recycle();
            }
            // setTextCursorDrawable exists only from API 29, so older devices keep the theme's
            // cursor.
            if (Build.VERSION.SDK_INT >= 29) {
                if (getResources().getBoolean(R.bool.use_red_cursor)) {
                    setTextCursorDrawable(R.drawable.live_text_cursor_red);
                } else {
                    setTextCursorDrawable(R.drawable.live_text_cursor_blue);
                }
            }
        }
    }
}
