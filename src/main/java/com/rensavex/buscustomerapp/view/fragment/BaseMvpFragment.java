/*
 * Template for fragments. onCreateView inflates the subclass's layout, binds its Butter Knife
 * fields, then calls initView and initData in that order. onDestroy asks the subclass for its
 * presenter and destroys it when one is returned.
 */
package com.rensavex.buscustomerapp.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.rensavex.buscustomerapp.presenter.BasePresenter;

/**
 * Base of the fragments with a presenter: layout, bound views, initView, initData; the presenter,
 * if any, is released in onDestroy.
 */
public abstract class BaseMvpFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutResId(), container, false);
        // Binding comes first so that initView and initData see the bound fields.
        ButterKnife.bind(this, view);
        initView(view);
        initData();
        return view;
    }

    public abstract int getLayoutResId();

    public abstract void initView(View view);

    public abstract void initData();

    /**
     * May return null; onDestroy then skips the presenter.
     */
    protected abstract BasePresenter bindPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        BasePresenter presenter = bindPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
