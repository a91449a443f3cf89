// Stand-in for PickerView's TimePickerView (com.bigkoo.pickerview.view): a bottom dialog with a
// cancel/confirm bar and one WheelView per shown column (year, month, day, hours, minutes, seconds),
// kept within the builder's date range; confirm hands the chosen date to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

/**
 * Shows a bottom-anchored Dialog with a cancel/confirm bar over six WheelViews; only the columns
 * flagged in options.type are laid out, but hidden ones keep the value taken from the initial
 * date. The bounds default to the start of 1900 and the end of 2100, and the initial date is
 * clamped into them. Each wheel selection stores minimums plus the index, then refreshColumns
 * rebuilds every adapter, narrowing month and day only at a range end: with a start on the 15th of
 * March, picking that first year and March makes the day wheel begin at 15. Hours, minutes and
 * seconds are never narrowed, so confirm clamps the chosen time to the range again.
 */
public class TimePickerView {

    private static final int[] FIELDS = {
            Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND
    };

    private final PickerOptions options;
    private final Calendar start;
    private final Calendar end;
    /** Column values: year, month (1-12), day, hours, minutes, seconds. */
    private final int[] values = new int[6];
    private final int[] minimums = new int[6];
    private final WheelView[] wheels = new WheelView[6];
    private final Dialog dialog;

    public TimePickerView(PickerOptions options) {
        this.options = options;
        start = options.startDate != null ? (Calendar) options.startDate.clone() : calendar(1900, 1, 1, 0, 0, 0);
        end = options.endDate != null ? (Calendar) options.endDate.clone() : calendar(2100, 12, 31, 23, 59, 59);
        Calendar initial = clampToRange(options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance());
        for (int i = 0; i < 6; i++) {
            values[i] = initial.get(FIELDS[i]) + (i == 1 ? 1 : 0);
        }

        Context context = options.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(buildContent(context));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        refreshColumns();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    private View buildContent(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(options.titleBgColor);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        TextView cancel = barButton(context, options.textContentCancel, options.cancelColor, padding);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView submit = barButton(context, options.textContentConfirm, options.submitColor, padding);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (options.timeSelectListener != null) {
                    options.timeSelectListener.onTimeSelect(selectedCalendar().getTime(), v);
                }
                dismiss();
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        submit.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        columns.setBackgroundColor(options.bgColor);
        for (int i = 0; i < 6; i++) {
            WheelView wheel = new WheelView(context);
            wheel.setCyclic(false);
            wheel.setTextSize(options.textSizeContent);
            wheel.setLineSpacingMultiplier(options.lineSpacingMultiplier);
            wheel.setDividerColor(options.dividerColor);
            wheel.setDividerType(options.dividerType);
            wheel.setLabel(options.labels != null && i < options.labels.length ? options.labels[i] : "");
            final int column = i;
            wheel.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    values[column] = minimums[column] + index;
                    refreshColumns();
                }
            });
            wheels[i] = wheel;
            boolean shown = options.type == null || (i < options.type.length && options.type[i]);
            if (shown) {
                columns.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
        }
        root.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private static TextView barButton(Context context, String text, int color, int padding) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setPadding(padding, padding / 2, padding, padding / 2);
        return button;
    }

    /**
     * Narrows every column to what the range allows given the columns before it, and keeps each
     * value inside its column.
     */
    private void refreshColumns() {
        int startYear = start.get(Calendar.YEAR);
        int endYear = end.get(Calendar.YEAR);
        int[] min = {startYear, 1, 1, 0, 0, 0};
        int[] max = {endYear, 12, 31, 23, 59, 59};
        values[0] = Math.max(min[0], Math.min(max[0], values[0]));

        boolean atStart = values[0] == startYear;
        boolean atEnd = values[0] == endYear;
        if (atStart) {
            min[1] = start.get(Calendar.MONTH) + 1;
        }
        if (atEnd) {
            max[1] = end.get(Calendar.MONTH) + 1;
        }
        values[1] = Math.max(min[1], Math.min(max[1], values[1]));

        atStart &= values[1] == start.get(Calendar.MONTH) + 1;
        atEnd &= values[1] == end.get(Calendar.MONTH) + 1;
        Calendar month = calendar(values[0], values[1], 1, 0, 0, 0);
        max[2] = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (atStart) {
            min[2] = start.get(Calendar.DAY_OF_MONTH);
        }
        if (atEnd) {
            max[2] = Math.min(max[2], end.get(Calendar.DAY_OF_MONTH));
        }

        for (int i = 0; i < 6; i++) {
            if (i > 0) {
                values[i] = Math.max(min[i], Math.min(max[i], values[i]));
            }
            minimums[i] = min[i];
            wheels[i].setAdapter(new NumericAdapter(min[i], max[i]));
            wheels[i].setCurrentItem(values[i] - min[i]);
        }
    }

    private Calendar selectedCalendar() {
        return clampToRange(calendar(values[0], values[1], values[2], values[3], values[4], values[5]));
    }

    private Calendar clampToRange(Calendar calendar) {
        if (calendar.before(start)) {
            return (Calendar) start.clone();
        }
        if (calendar.after(end)) {
            return (Calendar) end.clone();
        }
        return calendar;
    }

    private static Calendar calendar(int year, int month, int day, int hours, int minutes, int seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hours, minutes, seconds);
        return calendar;
    }

    private static final class NumericAdapter implements WheelAdapter {
        private final int min;
        private final int max;

        NumericAdapter(int min, int max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public int getItemsCount() {
            return max - min + 1;
        }

        @Override
        public Object getItem(int index) {
            return min + index;
        }
    }
}
