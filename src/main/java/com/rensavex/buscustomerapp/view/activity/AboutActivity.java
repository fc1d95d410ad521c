/*
 * Screen with a fixed title and the installed versionName read from the package manager; the
 * header's back image closes it. getContentId supplies the layout, initWidget fills in the texts
 * and initClick wires the back image, each after the superclass's version has run.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.rensavex.buscustomerapp.R;

/**
 * 关于我们: the app's name and its versionName.
 */
public class AboutActivity extends BaseActivity {
    /**
     * ButterKnife fills these fields from the layout by id; they stay null until binding has run.
     */
    @BindView(R.id.head_title)
    TextView title;
    @BindView(R.id.head_left)
    ImageView back;
    @BindView(R.id.version)
    TextView version;

    @Override
    protected int getContentId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        title.setText("关于我们");
        try {
            // A versionName of 1.2 shows as "当前版本：v1.2". On NameNotFoundException the version text
            // keeps whatever the layout gives it.
            version.setText("当前版本：v" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish closes this screen and returns to the one beneath it.
                finish();
            }
        });
    }
}
