/*
 * Intercepts a touch gesture from its children once the finger moves vertically farther than the
 * system touch slop, so the ScrollView itself takes the drag. Horizontal movement is never
 * compared.
 */
package com.rensavex.buscustomerapp.view.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class TaylorScrollview extends ScrollView {


    private int downX;
    private int downY;
    private int mTouchSlop;

    public TaylorScrollview(Context context) {
        super(context);
        // The touch slop is density-scaled, so the same physical distance triggers interception on
        // any screen.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public TaylorScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public TaylorScrollview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used, so the distance measured stays independent of
                // the view's own scrolling.
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ev.getRawY();
                // Example: with a 24 px slop, a touch down at y=500 and a move to y=530 gives 30 >
                // 24, so this returns true and the children receive a cancel. Moves in either
                // direction count because of the absolute value.
                if (Math.abs(moveY - downY) > mTouchSlop) {
                    return true;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
