// Stand-in for the Amap map SDK's com.amap.api.maps.MapView (no GL renderer here): a plain FrameLayout holding
// its AMap's marker and info-window views, drawing its lines, and passing drags and taps to the map.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private float downX, downY, lastX = Float.NaN, lastY = Float.NaN;
    private boolean dragging;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    /** The lifecycle calls have nothing to start or stop in the stand-in. */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        map.layoutOverlays();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Lines are drawn on a blank background, with none of the map tiles the SDK's view shows.
        map.drawLines(canvas);
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX(), y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging) map.drag(x - lastX, y - lastY, false);
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) map.drag(x - lastX, y - lastY, true);
                else performClick();
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /** A click on the map taps the last touched point (the centre when it was not touched). */
    @Override
    public boolean performClick() {
        super.performClick();
        map.tap(Float.isNaN(lastX) ? getWidth() / 2f : lastX, Float.isNaN(lastY) ? getHeight() / 2f : lastY);
        return true;
    }
}
