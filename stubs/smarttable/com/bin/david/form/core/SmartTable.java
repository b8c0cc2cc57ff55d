// Stand-in for SmartTable 2.x: a View that draws TableData as a grid (titles, sequences, rows, count
// row), scrolls sideways by drag and keeps leading fixed columns in place.
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns TableData into text rows, sizes each column to its widest text and draws the grid cell by
 * cell, painting leading fixed columns last so they cover the scrolled ones. Unlike the library's
 * table, the text size, colours and padding here are fixed values rather than coming from config
 * styles. The view also measures itself to its full content height instead of scrolling vertically
 * on its own.
 */
public class SmartTable<T> extends View {
    private final TableConfig config = new TableConfig();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint();
    private final Paint linePaint = new Paint();
    private final int pad;
    private TableData<T> mTableData;
    private final List<String[]> rows = new ArrayList<>();
    private final List<Integer> rowData = new ArrayList<>();
    private int[] widths = new int[0];
    private int rowHeight, titleHeight, seqWidth, offsetX;
    private float lastX;

    public SmartTable(Context context) {
        this(context, null);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = context.getResources().getDisplayMetrics().density;
        pad = (int) (10 * d);
        textPaint.setTextSize(13 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFF333333);
        linePaint.setColor(0xFFE0E0E0);
    }

    public TableConfig getConfig() {
        return config;
    }

    public TableData<T> getTableData() {
        return mTableData;
    }

    public void setTableData(TableData<T> data) {
        mTableData = data;
        offsetX = 0;
        build();
        requestLayout();
        invalidate();
    }

    /** Lays the table out as text rows; rowData holds the data index of each row (-1 = not content). */
    private void build() {
        rows.clear();
        rowData.clear();
        if (mTableData == null) return;
        List<Column> cols = mTableData.getColumns();
        int n = cols.size();
        if (config.isShowXSequence()) {
            String[] r = new String[n];
            for (int i = 0; i < n; i++) r[i] = String.valueOf((char) ('A' + i % 26));
            add(r, -1);
        }
        if (config.isShowColumnTitle()) {
            String[] r = new String[n];
            for (int i = 0; i < n; i++) r[i] = cols.get(i).getColumnName();
            add(r, -1);
        }
        List<T> list = mTableData.getT();
        double[] sums = new double[n];
        for (int row = 0; list != null && row < list.size(); row++) {
            String[] r = new String[n];
            for (int i = 0; i < n; i++) {
                Object v = cols.get(i).getValue(list.get(row));
                r[i] = v == null ? "" : String.valueOf(v);
                if (v instanceof Number) sums[i] += ((Number) v).doubleValue();
            }
            add(r, row);
        }
        if (mTableData.isShowCount()) {
            String[] r = new String[n];
            for (int i = 0; i < n; i++) r[i] = cols.get(i).isAutoCount() ? trim(sums[i]) : i == 0 ? "总计" : "";
            add(r, -1);
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        titleHeight = (int) (fm.bottom - fm.top) + 2 * pad;
        rowHeight = titleHeight;
        widths = new int[n];
        for (int i = 0; i < n; i++) {
            rowHeight = Math.max(rowHeight, cols.get(i).getMinHeight());
            widths[i] = cols.get(i).getMinWidth();
            for (String[] r : rows) widths[i] = Math.max(widths[i], (int) textPaint.measureText(r[i]) + 2 * pad);
        }
        seqWidth = config.isShowYSequence() ? (int) textPaint.measureText(String.valueOf(rows.size())) + 2 * pad : 0;
    }

    private static String trim(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    private void add(String[] r, int data) {
        rows.add(r);
        rowData.add(data);
    }

    private boolean showTitle() {
        return config.isShowTableTitle() && mTableData != null && mTableData.getTableName() != null
                && !mTableData.getTableName().isEmpty();
    }

    private int totalWidth() {
        int w = seqWidth;
        for (int x : widths) w += x;
        return w;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (showTitle() ? titleHeight : 0) + rows.size() * rowHeight;
        setMeasuredDimension(getDefaultSize(totalWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTableData == null) return;
        int top = 0;
        if (showTitle()) {
            drawCell(canvas, new Rect(0, 0, getWidth(), titleHeight), mTableData.getTableName(), 0, false);
            top = titleHeight;
        }
        int fixed = 0;
        while (fixed < widths.length && mTableData.getColumns().get(fixed).isFixed()) fixed++;
        for (int pass = 0; pass < 2; pass++) {
            int x = seqWidth;
            for (int c = 0; c < widths.length; c++) {
                boolean isFixed = c < fixed;
                if (isFixed == (pass == 1)) drawColumn(canvas, c, isFixed ? x : x - offsetX, top);
                x += widths[c];
            }
        }
        for (int r = 0; r < rows.size() && seqWidth > 0; r++) {
            int y = top + r * rowHeight;
            int data = rowData.get(r);
            drawCell(canvas, new Rect(0, y, seqWidth, y + rowHeight), data >= 0 ? String.valueOf(data + 1) : "", 0, false);
        }
    }

    @SuppressWarnings("unchecked")
    private void drawColumn(Canvas canvas, int c, int x, int top) {
        Column column = mTableData.getColumns().get(c);
        for (int r = 0; r < rows.size(); r++) {
            int y = top + r * rowHeight;
            Rect rect = new Rect(x, y, x + widths[c], y + rowHeight);
            int data = rowData.get(r);
            int color = 0;
            boolean custom = false;
            if (data >= 0 && config.getContentCellBackgroundFormat() != null) {
                CellInfo info = new CellInfo();
                info.data = mTableData.getT().get(data);
                info.row = data;
                info.col = c;
                info.column = column;
                info.value = rows.get(r)[c];
                bgPaint.reset();
                bgPaint.setStyle(Paint.Style.FILL);
                config.getContentCellBackgroundFormat().drawBackground(canvas, rect, info, bgPaint);
                color = config.getContentCellBackgroundFormat().getTextColor(info);
                custom = true;
            }
            drawCell(canvas, rect, rows.get(r)[c], color, custom);
        }
    }

    private void drawCell(Canvas canvas, Rect rect, String text, int color, boolean hasBackground) {
        if (!hasBackground) {
            bgPaint.setColor(0xFFFFFFFF);
            canvas.drawRect(rect, bgPaint);
        }
        canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, linePaint);
        canvas.drawLine(rect.right, rect.top, rect.right, rect.bottom, linePaint);
        textPaint.setColor(color != 0 ? color : 0xFF333333);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(text, rect.exactCenterX(), rect.exactCenterY() - (fm.ascent + fm.descent) / 2, textPaint);
    }

    /**
     * Only a sideways drag moves the table here; the library's table also flings, scrolls
     * vertically and can zoom.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int max = Math.max(0, totalWidth() - getWidth());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            getParent().requestDisallowInterceptTouchEvent(max > 0);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            offsetX = Math.max(0, Math.min(max, offsetX + (int) (lastX - event.getX())));
            lastX = event.getX();
            invalidate();
        }
        return true;
    }
}
