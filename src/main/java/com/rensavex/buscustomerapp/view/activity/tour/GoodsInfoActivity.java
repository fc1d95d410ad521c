/*
 * Shows a goods screen whose banner cycles through three pictures fetched from the Servers.MANAGE
 * host. initWidget builds the URL list, sets the banner's style and indicator, and starts
 * autoplay. LocalImageHolderView makes the view for each banner page and fills it through Glide.
 * getContentId names the layout for the screen.
 */
package com.rensavex.buscustomerapp.view.activity.tour;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.utils.Servers;
import com.rensavex.buscustomerapp.view.activity.BaseActivity;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class GoodsInfoActivity extends BaseActivity {
    @BindView(R.id.banner)
    Banner banner;
    /**
     * Holds full image URLs, each built as Servers.MANAGE plus a relative picture path, in the
     * order the banner pages appear.
     */
    private List<String> imgs=new ArrayList<>();
    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        imgs.add(Servers.MANAGE + "pics/201806/27b457b6-aaea-4ded-9080-deadb1b4ff37_middle.jpg");
        imgs.add(Servers.MANAGE + "pics/201806/37227918-a57c-4edd-9315-ed1be31fafeb_middle.JPG");
        imgs.add(Servers.MANAGE + "pics/201806/f5300fc2-2c2d-43cc-93c8-7c952db699c0_middle.jpg");

        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        // The loader and images are set before start(), which begins autoplay with a 2500 ms pause
        // per page.
        banner.setImageLoader(new LocalImageHolderView()).setImages(imgs).setDelayTime(2500).setIndicatorGravity(6).start();
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_goods_info;
    }

    // Loads banner images with Glide
    public static class LocalImageHolderView implements ImageLoaderInterface<ImageView> {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // path is one entry of imgs, a URL string, which Glide fetches and puts into the
            // page's view.
            Glide.with(context).load(path).into(imageView);
        }

        @Override
        public ImageView createImageView(Context context) {
            ImageView imageView=new ImageView(context);
            // This background stays visible until Glide finishes loading, and also if the load
            // fails.
            imageView.setBackgroundResource(R.drawable.seachbg);
            return imageView;
        }
    }
}
