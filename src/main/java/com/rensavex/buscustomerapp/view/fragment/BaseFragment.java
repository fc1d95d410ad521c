/*
 * Inflates the layout id a subclass returns from setContentView, then calls lazyLoad and then
 * ititClick, so subclasses find their views in lazyLoad and attach listeners afterwards.
 * findViewById searches the inflated view, so it works only once onCreateView has inflated it.
 */
package com.rensavex.buscustomerapp.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    private View view;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(setContentView(), container ,false);
        //判断是否需要加载数据
        isCanLoadData();
        //初始化点击事件
        ititClick();
        return view;
    }

    protected abstract int setContentView();
    protected View getContentView(){
        return view;
    }
    protected abstract void lazyLoad();
    protected abstract void ititClick();

    protected <T extends View> T findViewById(int id) {
        return getContentView().findViewById(id);
    }

    private void isCanLoadData(){
        lazyLoad();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
