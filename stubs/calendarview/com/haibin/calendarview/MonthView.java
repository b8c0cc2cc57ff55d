// Stand-in for haibin CalendarView 3.x: draws one month as a 7-column grid; subclasses draw each day.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MonthView extends View {
    protected final Paint mCurMonthTextPaint = paint(0xFF333333);
    protected final Paint mCurMonthLunarTextPaint = paint(0xFF999999);
    protected final Paint mSchemePaint = paint(0xFFFFC107);
    protected final Paint mSelectedPaint = paint(0xFF2196F3);
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;
    protected List<Calendar> mItems = new ArrayList<>();
    private int mOffset;
    private float mDownX;
    CalendarView host;

    public MonthView(Context context) {
        super(context);
        mItemHeight = (int) (56 * context.getResources().getDisplayMetrics().density);
        mCurMonthTextPaint.setTextSize(15 * context.getResources().getDisplayMetrics().scaledDensity);
        mCurMonthLunarTextPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    private static Paint paint(int color) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setTextAlign(Paint.Align.CENTER);
        return p;
    }

    /** Fills mItems with the days of the month; schemes come from the host's scheme map. */
    void setup(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        mOffset = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        mItems = new ArrayList<>();
        for (int d = 1; d <= days; d++) {
            Calendar cal = new Calendar();
            cal.setYear(year);
            cal.setMonth(month);
            cal.setDay(d);
            Calendar marked = host == null ? null : host.schemeOf(cal);
            if (marked != null) cal.setSchemes(marked.getSchemes());
            mItems.add(cal);
        }
        requestLayout();
        invalidate();
    }

    private int rows() {
        // Rows cover only the leading blank cells plus this month's days. For example, an offset
        // of 5 with 31 days gives (5+31+6)/7 = 6 rows, while 28 days starting on a Sunday give 4
        // rows. The library's default grid also fills cells with days of the neighbouring months,
        // which this stub never draws.
        return (mOffset + mItems.size() + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), rows() * mItemHeight);
    }

    protected void onPreviewHook() {
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void onDraw(Canvas canvas) {
        mItemWidth = getWidth() / 7;
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - fm.descent + (fm.bottom - fm.top) / 2;
        onPreviewHook();
        Calendar selected = host == null ? null : host.getSelectedCalendar();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar cal = mItems.get(i);
            int x = ((i + mOffset) % 7) * mItemWidth;
            int y = ((i + mOffset) / 7) * mItemHeight;
            boolean hasScheme = cal.hasScheme();
            boolean isSelected = cal.equals(selected);
            boolean drawScheme = hasScheme;
            if (isSelected) {
                boolean drawn = onDrawSelected(canvas, cal, x, y, hasScheme);
                drawScheme = hasScheme && drawn;
            }
            if (drawScheme) onDrawScheme(canvas, cal, x, y);
            onDrawText(canvas, cal, x, y, hasScheme, isSelected);
        }
    }

    /** Tap on a day selects it; a horizontal swipe turns the month. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP && host != null) {
            float dx = event.getX() - mDownX;
            // A swipe is judged only once, on lift, and must pass a quarter of the width: on a
            // 1080 px wide view, a 300 px leftward drag turns to the next month. Nothing follows
            // the finger during the drag, unlike the library's pager.
            if (Math.abs(dx) > getWidth() / 4f) {
                if (dx < 0) host.scrollToNext();
                else host.scrollToPre();
            } else if (mItemWidth > 0) {
                int index = (int) (event.getY() / mItemHeight) * 7 + (int) (event.getX() / mItemWidth) - mOffset;
                if (index >= 0 && index < mItems.size()) host.onDayClick(mItems.get(index));
            }
        }
        return true;
    }

    static final class Default extends MonthView {
        Default(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 2f - 2, mSelectedPaint);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight - 8, 5, mSchemePaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            mCurMonthTextPaint.setColor(isSelected ? Color.WHITE : 0xFF333333);
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine, mCurMonthTextPaint);
        }
    }
}
