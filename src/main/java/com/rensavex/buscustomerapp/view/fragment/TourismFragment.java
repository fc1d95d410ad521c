/*
 * Shows a fixed layout with a button whose click listener has an empty body. The fragment binds no
 * presenter and has no data to load. It reports page start and end to analytics in onResume and
 * onPause, under the same label SchoolTravelFragment uses.
 */
package com.rensavex.buscustomerapp.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.presenter.BasePresenter;
import com.umeng.analytics.MobclickAgent;

public class TourismFragment extends BaseMvpFragment {
    /**
     * A new fragment for each host, so none outlives the activity that shows it.
     */
    public static TourismFragment getInstance() {
        return new TourismFragment();
    }


    /**
     * Bound by ButterKnife from the layout, so it is only set once the view exists, before
     * initView uses it.
     */
    @BindView(R.id.error_null_btn)
    TextView btn;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_nothing;
    }

    @Override
    public void initView(View view) {
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected BasePresenter bindPresenter() {
        // Returning null means this fragment has no presenter.
        return null;
    }

    @Override
    public void initData() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initClick() {
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("主页-自由行");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("主页-自由行");
    }
}
