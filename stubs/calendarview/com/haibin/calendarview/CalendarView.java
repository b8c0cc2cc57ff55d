// Stand-in for haibin CalendarView 3.x: week bar plus one MonthView (from the month_view attribute or
// setMonthView), with selection, range, month turning and marks by date.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends LinearLayout {
    private final int curYear, curMonth, curDay;
    private int showYear, showMonth;
    private int minDate = 19000101, maxDate = 20991231;
    private Calendar selected;
    private Map<String, Calendar> schemes = new HashMap<>();
    private MonthView monthView;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = now.get(java.util.Calendar.YEAR);
        curMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        showYear = curYear;
        showMonth = curMonth;
        selected = day(curYear, curMonth, curDay);
        LinearLayout week = new LinearLayout(context);
        for (String w : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView tv = new TextView(context);
            tv.setText(w);
            tv.setGravity(Gravity.CENTER);
            week.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        String cls = attrs == null ? null : attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "month_view");
        MonthView view = null;
        if (cls != null) {
            try {
                view = (MonthView) Class.forName(cls).getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("month_view " + cls, e);
            }
        }
        setMonthView(view != null ? view : new MonthView.Default(context));
    }

    private static Calendar day(int y, int m, int d) {
        Calendar c = new Calendar();
        c.setYear(y);
        c.setMonth(m);
        c.setDay(d);
        return c;
    }

    public void setMonthView(Class<?> cls) {
        try {
            setMonthView((MonthView) cls.getConstructor(Context.class).newInstance(getContext()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private void setMonthView(MonthView view) {
        if (monthView != null) removeView(monthView);
        monthView = view;
        view.host = this;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        view.setup(showYear, showMonth);
    }

    Calendar schemeOf(Calendar c) {
        return schemes.get(c.toString());
    }

    public int getCurYear() { return curYear; }
    public int getCurMonth() { return curMonth; }
    public int getCurDay() { return curDay; }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void setSchemeDate(Map<String, Calendar> map) {
        schemes = map == null ? new HashMap<String, Calendar>() : map;
        monthView.setup(showYear, showMonth);
        Calendar s = schemeOf(selected);
        selected.setSchemes(s == null ? null : s.getSchemes());
    }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        minDate = minYear * 10000 + minMonth * 100 + minDay;
        maxDate = maxYear * 10000 + maxMonth * 100 + maxDay;
    }

    private boolean inRange(Calendar c) {
        return c.toInt() >= minDate && c.toInt() <= maxDate;
    }

    void onDayClick(Calendar c) {
        if (!inRange(c)) {
            if (selectListener != null) selectListener.onCalendarOutOfRange(c);
            return;
        }
        selected = c;
        monthView.invalidate();
        if (selectListener != null) selectListener.onCalendarSelect(c, true);
    }

    public void scrollToNext() {
        turnTo(showMonth == 12 ? showYear + 1 : showYear, showMonth == 12 ? 1 : showMonth + 1);
    }

    public void scrollToPre() {
        turnTo(showMonth == 1 ? showYear - 1 : showYear, showMonth == 1 ? 12 : showMonth - 1);
    }

    private void turnTo(int year, int month) {
        scrollToCalendar(year, month, year == curYear && month == curMonth ? curDay : 1);
    }

    /** Shows the month of the given day (if it is in range) and selects that day. */
    public void scrollToCalendar(int year, int month, int dayOfMonth) {
        Calendar target = day(year, month, dayOfMonth);
        if (year * 100 + month < minDate / 100 || year * 100 + month > maxDate / 100) return;
        boolean changed = year != showYear || month != showMonth;
        showYear = year;
        showMonth = month;
        // A month turn rebuilds the single MonthView in place. The library pages between month
        // views, so no swipe animation runs here.
        monthView.setup(year, month);
        Calendar s = schemeOf(target);
        if (s != null) target.setSchemes(s.getSchemes());
        selected = target;
        if (changed && monthChangeListener != null) monthChangeListener.onMonthChange(year, month);
        if (selectListener != null) selectListener.onCalendarSelect(target, false);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
        if (listener != null && inRange(selected)) listener.onCalendarSelect(selected, false);
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }
}
