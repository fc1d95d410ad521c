/*
 * Draws five stars side by side in equal cells and keeps a whole-number rating from 0 to 5 in the
 * field rating. onTouchEvent maps the finger's x to a star count, stores it and redraws, and it
 * informs the listener only when the value changes. onDraw colours every star whose index is below
 * that rating.
 */
package com.rensavex.buscustomerapp.view.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars; a tap or drag sets the rating to the star under the finger (0 to 5) and tells the
 * RatingListener. Filled stars are orange, empty ones gray.
 */
public class TaylorStarRatingBar extends View {
    private static final int COUNT = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One Path is reused for every star: it is reset and rebuilt for each cell.
     */
    private final Path star = new Path();
    private float rating = 0;
    private RatingListener listener;

    public interface RatingListener {
        void OnRatingChanage(float ratingCount);
    }

    public TaylorStarRatingBar(Context context) {
        super(context);
    }

    public TaylorStarRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRatingListener(RatingListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred star cell is 36dp. At density 2 that is 72 px, asking for 360 by 72 px
        // unless the parent's spec overrides it.
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * COUNT, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / COUNT;
        // Each star's outer radius is 45% of the smaller of cell width and height, so it fits its
        // cell with a margin; a 72 by 72 cell gives 32.4.
        float r = Math.min(cell, getHeight()) * 0.45f;
        for (int i = 0; i < COUNT; i++) {
            star.reset();
            for (int p = 0; p < 10; p++) {
                // Ten points sit 36 degrees apart, starting straight up at -90 degrees. Even
                // points lie on the outer radius and odd ones at 40% of it, forming the inner
                // corners.
                double angle = Math.PI / 5 * p - Math.PI / 2;
                float len = p % 2 == 0 ? r : r * 0.4f;
                float x = cell * i + cell / 2 + (float) (len * Math.cos(angle));
                float y = getHeight() / 2f + (float) (len * Math.sin(angle));
                if (p == 0) {
                    star.moveTo(x, y);
                } else {
                    star.lineTo(x, y);
                }
            }
            star.close();
            // With rating 3, stars 0, 1 and 2 are orange and the rest gray.
            paint.setColor(i < rating ? Color.rgb(0xFF, 0x98, 0x00) : Color.LTGRAY);
            canvas.drawPath(star, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // x over width, scaled to 5 and rounded up. At width 360, x 100 gives 1.39 and so 2. A
            // touch left of the view clamps to 0, and one right of it clamps to 5.
            float value = Math.max(0, Math.min(COUNT, (float) Math.ceil(event.getX() / getWidth() * COUNT)));
            if (value != rating) {
                rating = value;
                invalidate();
                if (listener != null) {
                    listener.OnRatingChanage(rating);
                }
            }
        }
        // Returning true for every event, including ACTION_DOWN, keeps the following ACTION_MOVE
        // events coming to this view.
        return true;
    }
}
