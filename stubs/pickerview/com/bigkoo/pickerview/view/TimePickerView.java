// Stand-in for Android-PickerView 4.x: picks a date/time, one column per field switched on by setType.
package com.bigkoo.pickerview.view;

import android.widget.ListView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};
    private final Calendar current = Calendar.getInstance();
    private final ListView[] wheelViews = new ListView[6];

    public TimePickerView(PickerOptions options) {
        super(options);
        if (options.date != null) current.setTimeInMillis(options.date.getTimeInMillis());
        for (int i = 0; i < 6; i++) {
            final int f = i;
            if (options.type == null || (i < options.type.length && options.type[i]))
                wheelViews[i] = addWheel(index -> pick(f, index));
        }
        refresh();
    }

    public void setDate(Calendar date) {
        current.setTimeInMillis(date.getTimeInMillis());
        refresh();
    }

    private int first(int f) {
        if (f == 0) return mPickerOptions.startDate != null ? mPickerOptions.startDate.get(Calendar.YEAR) : 1900;
        return f == 2 ? 1 : 0;
    }

    private int last(int f) {
        if (f == 0) return mPickerOptions.endDate != null ? mPickerOptions.endDate.get(Calendar.YEAR) : 2100;
        if (f == 1) return 11;
        if (f == 2) return current.getActualMaximum(Calendar.DAY_OF_MONTH);
        return f == 3 ? 23 : 59;
    }

    private void pick(int f, int index) {
        int value = first(f) + index;
        int day = current.get(Calendar.DAY_OF_MONTH);
        if (f < 2) current.set(Calendar.DAY_OF_MONTH, 1);
        current.set(FIELDS[f], value);
        if (f < 2) current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        refresh();
    }

    private void refresh() {
        if (mPickerOptions.startDate != null && current.before(mPickerOptions.startDate))
            current.setTimeInMillis(mPickerOptions.startDate.getTimeInMillis());
        if (mPickerOptions.endDate != null && current.after(mPickerOptions.endDate))
            current.setTimeInMillis(mPickerOptions.endDate.getTimeInMillis());
        for (int f = 0; f < 6; f++) {
            if (wheelViews[f] == null) continue;
            List<String> items = new ArrayList<>();
            // Each column lists its full range (months 1 to 12, every day of the month) even in
            // the start or end year. The library trims those wheels to the range; here refresh
            // instead pulls an out-of-range choice back to the nearest limit.
            for (int v = first(f); v <= last(f); v++) items.add((f == 1 ? v + 1 : v) + UNITS[f]);
            setItems(wheelViews[f], items, current.get(FIELDS[f]) - first(f));
        }
    }

    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null)
            mPickerOptions.timeSelectListener.onTimeSelect(current.getTime(), clickView);
    }
}
