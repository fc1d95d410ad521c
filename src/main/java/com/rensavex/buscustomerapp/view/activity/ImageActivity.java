/*
 * Shows one picture, loaded by Glide from the "imgurl" extra, under a fixed title. Back closes the
 * screen, and tapping the picture starts WebActivity with this screen's "url" extra passed on
 * unchanged.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.rensavex.buscustomerapp.R;

/**
 * An activity's picture: extra "imgurl" is the picture's address; a tap on it opens the activity's
 * page, extra "url", in WebActivity.
 */
public class ImageActivity extends BaseActivity {
    @BindView(R.id.head_left)
    ImageView back;
    @BindView(R.id.head_title)
    TextView title;
    @BindView(R.id.image)
    ImageView image;

    @Override
    protected int getContentId() {
        return R.layout.activity_image;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        title.setText("活动详情");
        // The load runs in initWidget, after binding, so image is already set; the address is read
        // straight from the launching intent.
        Glide.with(this).load(getIntent().getStringExtra("imgurl")).into(image);
    }

    @Override
    protected void initClick() {
        super.initClick();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ImageActivity.this, WebActivity.class);
                // The value is handed on as read from this screen's intent, with no check for a
                // missing extra.
                intent.putExtra("url", getIntent().getStringExtra("url"));
                startActivity(intent);
            }
        });
    }
}
