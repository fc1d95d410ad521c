/*
 * Measures itself with an almost unbounded AT_MOST height, so it sizes to all of its items rather
 * than scrolling inside a bounded height.
 */
package com.rensavex.buscustomerapp.view.myview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class TaylorRecycler extends RecyclerView {
    public TaylorRecycler(Context context) {
        super(context);
    }

    public TaylorRecycler(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 以近乎不受限的高度测量，让列表内容完整显示；测量中的异常被忽略
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The shift keeps the size within MeasureSpec's 30 size bits; the top two bits hold the
        // mode. The caller's heightSpec is ignored.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        try {
            super.onMeasure(widthSpec, expandSpec);
        } catch (Exception e) {
        }
    }


}
