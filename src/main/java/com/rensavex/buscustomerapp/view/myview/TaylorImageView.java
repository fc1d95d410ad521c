/*
 * An AppCompatImageView subclass that only forwards the three standard view constructors to its
 * parent. This lets it be inflated from layout XML, and it adds no behaviour of its own.
 */
package com.rensavex.buscustomerapp.view.myview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The picture in TaylorImagWindow.
 */
public class TaylorImageView extends AppCompatImageView {

    public TaylorImageView(Context context) {
        super(context);
    }

    public TaylorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaylorImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
