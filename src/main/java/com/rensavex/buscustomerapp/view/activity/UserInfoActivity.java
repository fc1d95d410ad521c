/*
 * Shows the user-info layout through BaseActivity. initWidget only defers to the base class, so
 * the screen adds no behavior of its own.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.os.Bundle;

import com.rensavex.buscustomerapp.R;

public class UserInfoActivity extends BaseActivity{

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

    }

    @Override
    protected int getContentId() {
        return R.layout.activity_user_info;
    }
}
