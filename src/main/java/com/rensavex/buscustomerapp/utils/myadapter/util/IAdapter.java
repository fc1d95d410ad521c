package com.rensavex.buscustomerapp.utils.myadapter.util;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.rensavex.buscustomerapp.utils.myadapter.item.AdapterItem;

import java.util.List;

/**
 * Contract between an adapter and its AdapterItem implementations.
 */
public interface IAdapter<T> {

    void notifyDataSetChanged();

    /**
     * ActCenterActivity calls notifyDataSetChanged itself after setData, so setData alone is not
     * relied on to refresh views.
     */
    List<T> getData();

    /**
     * Replaces the adapter's data; the list must not be null.
     */
    void setData(@NonNull List<T> list);

    /**
     * 获取item类型
     * 这里拿到真正数据的类型
     *
     * @param t
     * @return
     */
    Object getItemType(T t);

    /**
     * 创建item
     *
     * @param type
     * @return
     */
    @Keep
    @NonNull
    AdapterItem createItem(Object type);

    /**
     * 数据转换
     * <p>
     * 返回值需要实现接口
     *
     * @param data 原始数据
     * @param type item类型
     * @return 转换后数据
     */
    @Keep
    @NonNull
    Object getConvertedData(T data, Object type);

    /**
     * get current position's data -1
     * or when refresh will set data&notify
     * set the position value
     *
     * @return the very position
     */
    int getCurrentPosition();
}
