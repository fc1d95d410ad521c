package com.rensavex.buscustomerapp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.utils.SPUtils;
import com.rensavex.buscustomerapp.view.fragment.AirTravelFragment;
import com.rensavex.buscustomerapp.view.fragment.SchoolTravelFragment;
import com.rensavex.buscustomerapp.view.fragment.TourismFragment;
import com.rensavex.buscustomerapp.view.fragment.TrainTravelFragment;
import com.rensavex.buscustomerapp.view.fragment.TravelFragment;
import com.rensavex.buscustomerapp.view.fragment.newTravelFragment;

/**
 * The home: the line list and the category tabs, and a drawer with the user's screens. Results of
 * screens that a tab started (the city, code 1002) reach that tab through the fragment manager.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private DrawerLayout drawer;
    private TextView login;

    private static final String[] TITLES = {"首页", "通勤", "校园", "机场", "火车", "自由行"};

    @Override
    protected int getContentId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        drawer = findViewById(R.id.main_drawer);
        login = findViewById(R.id.drawer_login);
        ViewPager pager = findViewById(R.id.main_pager);
        final Fragment[] fragments = {newTravelFragment.getInstance(), TravelFragment.getInstance(),
                SchoolTravelFragment.getInstance(), AirTravelFragment.getInstance(), new TrainTravelFragment(),
                TourismFragment.getInstance()};
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.main_tabs)).setupWithViewPager(pager);
    }

    @Override
    protected void initClick() {
        super.initClick();
        int[] ids = {R.id.main_menu, R.id.drawer_login, R.id.drawer_travel, R.id.drawer_ticket, R.id.drawer_month,
                R.id.drawer_act, R.id.drawer_apply, R.id.drawer_cs, R.id.drawer_more};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        login.setVisibility(SPUtils.getUserPhone(getApplicationContext()).equals("") ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.main_menu) {
            drawer.openDrawer(GravityCompat.START);
            return;
        }
        Class<?> screen;
        switch (v.getId()) {
            case R.id.drawer_login:
                screen = LoginActivity.class;
                break;
            case R.id.drawer_travel:
                screen = MyTravelActivity.class;
                break;
            case R.id.drawer_ticket:
                screen = MyTicketActivity.class;
                break;
            case R.id.drawer_month:
                screen = MyMonthTicketActivity.class;
                break;
            case R.id.drawer_act:
                screen = ActCenterActivity.class;
                break;
            case R.id.drawer_apply:
                screen = ApplicationLineActivity.class;
                break;
            case R.id.drawer_cs:
                screen = CSActivity.class;
                break;
            default:
                screen = MoreActivity.class;
                break;
        }
        drawer.closeDrawer(GravityCompat.START);
        startActivity(new Intent(this, screen));
    }
}
