/*
 * Binds a PandaSelectBean product card in panda_select_layout, showing its title, current and old
 * price, a star rating and a review count. Each bind registers two click paths: the listener on
 * the cardview LinearLayout and the TaylorCardView's own OnClickLis callback. Both show the same
 * "点击了" toast through ToastUtils. bindViews must run before handleData.
 */
package com.rensavex.buscustomerapp.view.item;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.model.bean.PandaSelectBean;
import com.rensavex.buscustomerapp.utils.ToastUtils;
import com.rensavex.buscustomerapp.utils.myadapter.item.AdapterItem;
import com.rensavex.buscustomerapp.view.myview.TaylorCardView;

public class PandaSelectItem implements AdapterItem<PandaSelectBean> {
    private ImageView imageView;
    private TextView title,price,oldPrice,command;
    private RatingBar stars;
    private TaylorCardView card;
    private LinearLayout cardview;

    @Override
    public int getLayoutResId() {
        return R.layout.panda_select_layout;
    }

    @Override
    public void bindViews(@NonNull View root) {

        imageView=root.findViewById(R.id.img);
        title=root.findViewById(R.id.title);
        price=root.findViewById(R.id.price);
        oldPrice=root.findViewById(R.id.old_price);
        stars=root.findViewById(R.id.stars);
        command=root.findViewById(R.id.command);
        cardview=root.findViewById(R.id.cardview);
        // R.id.card in panda_select_layout must be a TaylorCardView.
        card=root.findViewById(R.id.card);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(PandaSelectBean pandaSelectBean, int position) {
        title.setText(pandaSelectBean.getTitle());
        price.setText(pandaSelectBean.getPrice());
        oldPrice.setText(pandaSelectBean.getPldPrice());
        // getStars() goes straight into RatingBar.setRating, so the shown fill also depends on the
        // numStars and step size that the layout gives the RatingBar.
        stars.setRating(pandaSelectBean.getStars());
        // The review count is the getComment() value followed by "条点评", so a value of 12 reads
        // "12条点评".
        command.setText(pandaSelectBean.getComment()+"条点评");

        cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show("点击了");
            }
        });
        // TaylorCardView takes its callback through setOnclickListen instead of a standard View
        // listener, so it is registered apart from the cardview listener above.
        card.setOnclickListen(new TaylorCardView.OnClickLis() {
            @Override
            public void onClicked() {
                ToastUtils.show("点击了");
            }
        });
    }
}
