/*
 * Runs one fixed start-up sequence for its subclasses: theme, layout from getContentId, field
 * binding, then the initWidget, initData and initClick hooks, each empty by default.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base of the plain screens: theme, layout, bound views, then widgets, data and clicks.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initTheme runs before setContentView because a theme set after the layout is inflated
        // does not reach views that already exist.
        initTheme();
        setContentView(getContentId());
        // Binding needs the inflated layout, and the hooks run after it so they can use the bound
        // fields.
        ButterKnife.bind(this);
        initWidget(savedInstanceState);
        initData();
        initClick();
    }

    protected abstract int getContentId();

    protected void initTheme() {
    }

    protected void initWidget(Bundle savedInstanceState) {
    }

    protected void initData() {
    }

    protected void initClick() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
