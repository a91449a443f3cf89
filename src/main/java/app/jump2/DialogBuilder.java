/*
 * Collects dialog texts, listeners and style options in public fields; create then inflates a
 * layout, applies them and shows the dialog. Style setters record both a value and a bit in flags,
 * and create applies only the styles whose bit is set, leaving layout defaults otherwise. Button
 * clicks go to DialogButtonListener, which reads listeners from this builder at click time, so
 * listeners assigned after create still take effect.
 */
package app.jump2;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.cyvofen.shadduck.utils.UiUtils;
import com.umeng.umverify.R;

public class DialogBuilder {

    public String positiveText;
    public String negativeText;

    public boolean hidePositive;

    public String title;
    public String message;

    public View.OnClickListener positiveListener;
    public View.OnClickListener negativeListener;

    public boolean cancelable;

    public int textColor;

    public float textSize;

    public int gravity;

    /**
     * Bit mask of styles set: 0x0004 title gravity, 0x0008 message color, 0x0010 message text
     * size.
     */
    public int flags;

    public DialogBuilder() {
        ResUtils.getString(2131689510);
        ResUtils.getString(2131689509);
        ResUtils.getString(2131689508);
    }

    public DialogBuilder setTextColorRes(@ColorRes int color) {
        // The color is resolved from the resource id now, not at create time.
        textColor = ResUtils.getColor2(color);
        flags |= 0x0008;
        return this;
    }

    public DialogBuilder setTextSizeValue(float textSize) {
        this.textSize = textSize;
        flags |= 0x0010;
        return this;
    }

    public DialogBuilder setGravity(int gravity) {
        this.gravity = gravity;
        flags |= 0x0004;
        return this;
    }

    public Dialog create(Context context, int layoutId) {

        // Zero or a negative id means no layout was given, so a fixed default layout is used.
        if (layoutId <= 0) {
            layoutId = 2131427432;
        }

        final Dialog dialog = new Dialog(context);
        final View view = LayoutInflater.from(context).inflate(layoutId, null, false);

        final TextView tvMessage = (TextView) view.findViewById(R.id.message);
        final TextView tvPositive = (TextView) view.findViewById(2131231002);
        final TextView tvNegative = (TextView) view.findViewById(2131231581);
        final TextView tvTitle = (TextView) view.findViewById(androidx.loader.R.id.title);

        if ((flags & 0x0001) != 0) tvTitle.setTextColor(0);
        if ((flags & 0x0004) != 0) tvTitle.setGravity(gravity);
        if ((flags & 0x0002) != 0) tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 0);
        if ((flags & 0x0008) != 0) tvMessage.setTextColor(textColor);
        if ((flags & 0x0020) != 0) tvMessage.setGravity(0);
        if ((flags & 0x0010) != 0) tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        // Title and message views are hidden when their text is empty or null.
        tvTitle.setVisibility(StringUtil.isNotEmpty(title) ? View.VISIBLE : View.GONE);
        tvTitle.setText(title);

        tvMessage.setText(message);
        tvMessage.setVisibility(StringUtil.isNotEmpty(message) ? View.VISIBLE : View.GONE);

        // The title's bottom padding is zero when a message follows it, and a dimension resource
        // otherwise.
        tvTitle.setPadding(tvTitle.getPaddingLeft(),
                tvTitle.getPaddingTop(), tvTitle.getPaddingRight(),
                StringUtil.isNotEmpty(message) ? 0 : ResUtils.getDimensionPixelSize2(2131100128));


        // Empty or null button texts keep the text set in the layout.
        if (!TextUtils.isEmpty(positiveText)) {
            tvPositive.setText(positiveText);
        }

        if (!TextUtils.isEmpty(negativeText)) {
            tvNegative.setText(negativeText);
        }

        tvPositive.setOnClickListener(new DialogButtonListener(this, dialog, 0));
        tvNegative.setOnClickListener(new DialogButtonListener(this, dialog, 1));

        if (hidePositive) {
            tvPositive.setVisibility(View.GONE);
        }

        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // cancelable defaults to false, so the dialog cannot be cancelled by the user unless the
        // field is set.
        dialog.setCancelable(this.cancelable);
        // The returned dialog is already shown.
        UiUtils.showDialog(dialog, true);
        return dialog;
    }
}
