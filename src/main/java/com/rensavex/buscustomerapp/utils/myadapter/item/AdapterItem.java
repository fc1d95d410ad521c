package com.rensavex.buscustomerapp.utils.myadapter.item;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Rcv适配器每个item 必须实现
 */
public interface AdapterItem<T> {
    /**
     * 布局id
     *
     * @return
     */
    @LayoutRes
    int getLayoutResId();

    /**
     * 绑定
     *
     * @param itemView
     */
    void bindViews(@NonNull View itemView);

    /**
     * 设置一些特殊样式
     * 一些数据驱动的属性设置最好放在 BaseAdapterItem#handleData 中
     * 比如setText/setImageSource
     */
    void setViews();

    /**
     * 处理数据
     *
     * @param data
     * @param pos
     */
    void handleData(T data, int pos);

}
