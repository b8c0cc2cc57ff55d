// Stand-in for Android-PickerView 4.x: fluent builder of a TimePickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final PickerOptions o = new PickerOptions();

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        o.context = context;
        o.timeSelectListener = listener;
    }

    public TimePickerBuilder setCancelText(String t) { o.textContentCancel = t; return this; }
    public TimePickerBuilder setSubmitText(String t) { o.textContentConfirm = t; return this; }
    public TimePickerBuilder setCancelColor(int c) { o.textColorCancel = c; return this; }
    public TimePickerBuilder setSubmitColor(int c) { o.textColorConfirm = c; return this; }
    public TimePickerBuilder setTitleColor(int c) { o.textColorTitle = c; return this; }
    public TimePickerBuilder setTitleSize(int s) { o.textSizeTitle = s; return this; }
    public TimePickerBuilder setContentTextSize(int s) { o.textSizeContent = s; return this; }
    public TimePickerBuilder setSubCalSize(int s) { return this; }
    public TimePickerBuilder setLineSpacingMultiplier(float m) { return this; }
    public TimePickerBuilder setOutSideCancelable(boolean b) { o.cancelable = b; return this; }
    /**
     * Ignored; the picker is never shown in a dialog here, where the library would use one when
     * this is true.
     */
    public TimePickerBuilder isDialog(boolean b) { return this; }
    /**
     * Ignored; the library's wheels wrap around, but these lists stop at both ends.
     */
    public TimePickerBuilder isCyclic(boolean b) { return this; }
    public TimePickerBuilder setItemVisibleCount(int n) { o.itemsVisibleCount = n; return this; }
    public TimePickerBuilder setDecorView(ViewGroup v) { o.decorView = v; return this; }
    public TimePickerBuilder setType(boolean[] type) { o.type = type; return this; }
    public TimePickerBuilder setDate(Calendar date) { o.date = date; return this; }

    public TimePickerBuilder setRangDate(Calendar start, Calendar end) {
        o.startDate = start;
        o.endDate = end;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(o);
    }
}
