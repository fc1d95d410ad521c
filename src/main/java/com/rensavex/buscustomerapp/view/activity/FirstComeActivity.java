/*
 * Runs the first-launch guide: three swipeable pages with a dot indicator and an enter button on
 * the last page. On later launches initWidget goes straight to MainActivity. While the guide runs,
 * it requests fine location if that permission is missing and reacts to a denial only with a
 * toast; the pages are built whatever the answer. Both exits go through toMainActivity, which
 * records the first launch as done before leaving.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.utils.PermissionsChecker;
import com.rensavex.buscustomerapp.utils.SPUtils;
import com.rensavex.buscustomerapp.utils.ToastUtils;
import com.rensavex.buscustomerapp.view.adapter.GuideViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FirstComeActivity extends BaseActivity {
    @BindView(R.id.welcome_viewpager)
    ViewPager viewPager;
    private GuideViewPagerAdapter adapter;
    @BindView(R.id.btn)
    ImageView btn;
    @BindView(R.id.radio)
    RadioGroup radioGroup;
    /**
     * Guide page layouts in swipe order, each inflated once into views.
     */
    private static final int[] pics = {R.layout.velcome_view1_layout, R.layout.velcome_view2_layout, R.layout.velcome_view3_layout};
    private List<View> views;
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    /**
     * This request code is matched in onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST_LOCATION = 1;
    /**
     * Permissions checked and requested together; onRequestPermissionsResult reads only the first
     * result, which belongs to this entry.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    @Override
    protected int getContentId() {
        return R.layout.activity_first_come;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Returning here skips the permission request and the pager setup, since the activity
        // finishes at once.
        if (!SPUtils.isFirstCome(this)) {
            toMainActivity();
            return;
        }
        //初始化权限检测器
        if (mPermissionsChecker == null) {
            mPermissionsChecker = new PermissionsChecker(this);
        }
        if (mPermissionsChecker == null) {
            mPermissionsChecker = new PermissionsChecker(this);
        }
        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) { //如果没有授权
            // 请求权限
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSIONS_REQUEST_LOCATION);
        }

        views = new ArrayList<>();
        for (int i = 0; i < pics.length; i++) {  //将引导页布局装载到列表中
            // Inflated with a null parent, so this call does not apply layout params from each
            // page's root element.
            View v = LayoutInflater.from(this).inflate(pics[i], null);
            views.add(v);
        }
        adapter = new GuideViewPagerAdapter(views);//实例化PagerAdapter。
        viewPager.setAdapter(adapter);//设置适配器
        final int[] ids = {R.id.radio1, R.id.radio2, R.id.radio3};
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The enter button appears only on the last page (position 2 with three pages) and
                // is hidden again if the user swipes back.
                if (position != ids.length - 1) {

                    btn.setVisibility(View.GONE);
                } else {
                    btn.setVisibility(View.VISIBLE);
                }
                // Keeps the dot indicator in step with the page; position indexes ids, so ids needs
                // one entry per page.
                radioGroup.check(ids[position]);
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMainActivity();
            }
        });
    }

    private void toMainActivity() {
        // Marks the guide as seen so the next launch skips it; the repeat-launch path calls this
        // too. finish() removes this screen so Back does not return to it.
        SPUtils.rememberFirstCome(this);
        startActivity(new Intent(FirstComeActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSIONS_REQUEST_LOCATION:
                // A grant needs no action; an empty result or a denial only shows a toast, and the
                // guide stays usable.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    ToastUtils.show("请开启定位权限");
                }
                break;
        }
    }
}
