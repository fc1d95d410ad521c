/*
 * Renders one row of a problem list. bindViews caches an image, a title and a clickable content
 * container, and handleData then fills them from a ProblemBean and wires the tap. The row image is
 * loaded with Glide from Servers.MANAGE plus "huodong/" plus the small image name, and a tap opens
 * ImageActivity.
 */
package com.rensavex.buscustomerapp.view.item;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.model.bean.ProblemBean;
import com.rensavex.buscustomerapp.utils.myadapter.item.AdapterItem;
import com.rensavex.buscustomerapp.view.activity.ImageActivity;
import com.rensavex.buscustomerapp.utils.Servers;

public class ActItme implements AdapterItem<ProblemBean> {
    private ImageView img;
    private TextView title;
    private LinearLayout content;

    @Override
    public void bindViews(@NonNull View root) {
        img = root.findViewById(R.id.image);

        title = root.findViewById(R.id.title);
        content = root.findViewById(R.id.content);

    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(final ProblemBean problemBean, int position) {
        Glide.with(img.getContext())
                .load(Servers.MANAGE + "huodong/" + problemBean.getSmImg()).into(img);
        title.setText(problemBean.getQuestion());

        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing unless the small image name is non-null and non-empty. When
                // it opens, the extras carry the answer under "url" and the full-size image path,
                // not the small one, under "imgurl".
                if(problemBean.getSmImg()!=null&&!problemBean.getSmImg().equals("")) {
                    Intent intent = new Intent(v.getContext(), ImageActivity.class);
                    intent.putExtra("url", problemBean.getAnswer());
                    intent.putExtra("imgurl", Servers.MANAGE + "huodong/" + problemBean.getImg());
                    v.getContext().startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_activity_layout;
    }
}
