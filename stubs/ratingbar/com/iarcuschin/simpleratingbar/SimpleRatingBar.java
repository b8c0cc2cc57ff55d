// Stand-in for SimpleRatingBar: a row of five star shapes; whole-star rating (Int), set by tap or drag.
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SimpleRatingBar extends View {
    private static final String NS = "http://schemas.android.com/apk/res-auto";
    private final int stars;
    private final boolean indicator;
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private int rating;

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        stars = attrs == null ? 5 : attrs.getAttributeIntValue(NS, "srb_numberOfStars", 5);
        indicator = attrs != null && attrs.getAttributeBooleanValue(NS, "srb_isIndicator", false);
        fill.setColor(0xFFFFB300);
        border.setColor(0xFFFFB300);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = Math.max(0, Math.min(stars, rating));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * stars, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() / (float) stars, getHeight());
        for (int i = 0; i < stars; i++) {
            buildStar(i * size + size / 2, getHeight() / 2f, size * 0.45f);
            // Each star is either fully filled or only outlined; the library also fills part of a
            // star for a fractional rating.
            canvas.drawPath(star, i < rating ? fill : border);
        }
    }

    private void buildStar(float cx, float cy, float r) {
        star.reset();
        for (int k = 0; k < 10; k++) {
            double a = Math.PI / 5 * k - Math.PI / 2;
            float rr = k % 2 == 0 ? r : r * 0.45f;
            float x = cx + (float) (rr * Math.cos(a)), y = cy + (float) (rr * Math.sin(a));
            if (k == 0) star.moveTo(x, y);
            else star.lineTo(x, y);
        }
        star.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indicator || !isEnabled() || getWidth() == 0) return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE
                || event.getAction() == MotionEvent.ACTION_UP) {
            setRating((int) Math.ceil(event.getX() / (getWidth() / (float) stars)));
        }
        return true;
    }
}
