// Stand-in for PickerView's PickerOptions (com.bigkoo.pickerview.configure): what a TimePickerBuilder
// collects for the TimePickerView it builds.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class PickerOptions {
    public static final int TYPE_PICKER_OPTIONS = 1;
    public static final int TYPE_PICKER_TIME = 2;

    public PickerOptions() {
    }

    /** The build type (TYPE_PICKER_TIME for a date picker); the stand-in builds date pickers only. */
    public PickerOptions(int buildType) {
    }

    public Context context;
    public OnTimeSelectListener timeSelectListener;

    /** Which columns show: year, month, day, hours, minutes, seconds. */
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public String[] labels = {"年", "月", "日", "时", "分", "秒"};

    public WheelView.DividerType dividerType = WheelView.DividerType.FILL;
    public int dividerColor = 0xFFD5D5D5;
    public int titleBgColor = 0xFFF5F5F5;
    public int bgColor = Color.WHITE;
    public int cancelColor = 0xFF057DFF;
    public int submitColor = 0xFF057DFF;
    public int textSizeContent = 18;
    public float lineSpacingMultiplier = 1.6f;
    public String textContentCancel = "取消";
    public String textContentConfirm = "确定";
}
