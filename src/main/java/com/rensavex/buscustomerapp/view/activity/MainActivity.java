package com.rensavex.buscustomerapp.view.activity;

import com.rensavex.buscustomerapp.R;

/**
 * The home screen.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected int getContentId() {
        return R.layout.activity_main;
    }
}
