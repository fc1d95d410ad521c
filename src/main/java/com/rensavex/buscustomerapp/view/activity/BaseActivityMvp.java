/*
 * Start-up base for presenter screens. It keeps the activity as mContext, inflates getLayoutResId,
 * binds fields, then calls initView and initData. At destroy it asks bindPresenter for the
 * presenter and tells it to destroy. Subclasses must also supply onClick, because the class
 * declares View.OnClickListener without implementing it.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.rensavex.buscustomerapp.presenter.BasePresenter;

/**
 * Base of the screens with a presenter: layout, bound views, initView, initData; the presenter is
 * released in onDestroy.
 */
public abstract class BaseActivityMvp extends AppCompatActivity implements View.OnClickListener {
    protected Context mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        initView();
        initData();
    }

    public abstract int getLayoutResId();

    public abstract void initView();

    public abstract void initData();

    /**
     * Called only from onDestroy here; returning null skips the presenter's cleanup.
     */
    protected abstract BasePresenter bindPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is fetched after super.onDestroy, so its cleanup runs last.
        BasePresenter presenter = bindPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
