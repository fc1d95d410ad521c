/*
 * Checks once, when the class is initialized, whether the data binding library is present, and
 * exposes the answer as a constant.
 */
package com.rensavex.buscustomerapp.utils.myadapter.util;

/**
 * 类名称：DataBindingJudgement
 * 类描述：确定是否引入databinding
 * 不引入也不会出错
 */
public class DataBindingJudgement {
    public static final boolean SUPPORT_DATABINDING;

    static {
        boolean hasClass;
        try {
            // Only whether the class exists matters; if it is missing, the result is false rather
            // than a failure.
            Class.forName("android.databinding.ObservableList");
            hasClass = true;
        } catch (ClassNotFoundException ex) {
            hasClass = false;
        }
        SUPPORT_DATABINDING = hasClass;
    }
}
