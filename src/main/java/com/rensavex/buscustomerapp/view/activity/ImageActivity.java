package com.rensavex.buscustomerapp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.rensavex.buscustomerapp.R;

/**
 * An activity's picture: extra "url" is the title text, "imgurl" the picture's address.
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
        title.setText(getIntent().getStringExtra("url"));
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
    }
}
