/*
 * A CardView that shrinks to 95% when touched and springs back when the finger leaves or lifts. It
 * reports a tap through its own OnClickLis only on lift. isSmall records whether the card is
 * shrunk, so each shrink is matched by exactly one restore. super.onTouchEvent is never called, so
 * a listener set with setOnClickListener is not fired by touches; register with setOnclickListen
 * instead.
 */
package com.rensavex.buscustomerapp.view.myview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.rensavex.buscustomerapp.utils.SpringScaleInterpolator;

public class TaylorCardView extends CardView {
    private Context context;

    public TaylorCardView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public TaylorCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public TaylorCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private boolean isSmall = false;
    private OnClickLis onClickLis;

    public void setOnclickListen(OnClickLis listen) {
        onClickLis = listen;
    }

    public interface OnClickLis {
        void onClicked();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!isSmall)
                    changeSmall();
                break;
            // A hover move restores the card without counting as a click.
            case MotionEvent.ACTION_HOVER_MOVE:
                if (isSmall)
                    changeBig(false);
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a finger leaving the card lets it go; the small moves within a tap keep it.
                if (isSmall && (event.getX() < 0 || event.getY() < 0 || event.getX() > getWidth() || event.getY() > getHeight()))
                    changeBig(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isSmall)
                    changeBig(false);
                break;
            // A lift counts as a click only if the card is still shrunk. A finger that already
            // left the card during the move reset isSmall, so its lift does nothing.
            case MotionEvent.ACTION_UP:
                if (isSmall)
                    changeBig(true);
                break;

        }
        // Returning true for every event keeps the whole gesture, with its MOVE, UP and CANCEL
        // events, coming to this view.
        return true;
    }

    private void changeSmall() {
        // Both animations always start from fixed values (1 to 0.95 here, 0.95 to 1 in changeBig)
        // rather than from the card's current scale, over 500 ms with
        // SpringScaleInterpolator(0.95f).
        ObjectAnimator animX = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0.95f);
        ObjectAnimator animY = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0.95f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(500);
        set.setInterpolator(new SpringScaleInterpolator(0.95f));
        set.playTogether(animX, animY);
        set.start();
        isSmall = true;
    }

    private void changeBig(boolean isClick) {
        ObjectAnimator animX = ObjectAnimator.ofFloat(this, "scaleX", 0.95f, 1.0f);
        ObjectAnimator animY = ObjectAnimator.ofFloat(this, "scaleY", 0.95f, 1.0f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(500);
        set.setInterpolator(new SpringScaleInterpolator(0.95f));
        set.playTogether(animX, animY);
        set.start();
        // The click is reported as soon as the grow animation starts, not when it ends.
        if (onClickLis != null && isClick) {
            onClickLis.onClicked();
        }
        isSmall = false;
    }
}
