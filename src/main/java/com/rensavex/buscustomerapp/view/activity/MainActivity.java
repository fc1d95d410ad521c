/*
 * Builds the home screen: a view pager of six category fragments labelled by TITLES and linked to
 * the tab strip, plus a side drawer whose entries all go through one onClick. At start, initData
 * asks the server for the latest version off the main thread. If that version code is higher than
 * the installed one, it shows a dialog that can start UpdateService with the package address. Each
 * time the screen resumes, the drawer swaps between the login entry and the user entry, depending
 * on whether a phone is stored.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.service.UpdateService;
import com.rensavex.buscustomerapp.utils.SPUtils;
import com.rensavex.buscustomerapp.utils.WebServicrUtils;
import com.rensavex.buscustomerapp.view.fragment.AirTravelFragment;
import com.rensavex.buscustomerapp.view.fragment.SchoolTravelFragment;
import com.rensavex.buscustomerapp.view.fragment.TourismFragment;
import com.rensavex.buscustomerapp.view.fragment.TrainTravelFragment;
import com.rensavex.buscustomerapp.view.fragment.TravelFragment;
import com.rensavex.buscustomerapp.view.fragment.newTravelFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The home: the line list and the category tabs, and a drawer with the user's screens. Results of
 * screens that a tab started (the city, code 1002) reach that tab through the fragment manager.
 * On start it asks for the latest version and offers a newer one.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private DrawerLayout drawer;
    private TextView login;
    private TextView user;

    /**
     * Titles match the fragments array in initWidget by index, so both must keep the same length
     * and order; a seventh fragment without a title would throw in getPageTitle.
     */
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
        user = findViewById(R.id.drawer_user);
        ViewPager pager = findViewById(R.id.main_pager);
        // The fragments are created once per onCreate and held in this array; getItem hands back
        // these instances instead of creating new ones.
        final Fragment[] fragments = {newTravelFragment.getInstance(), TravelFragment.getInstance(),
                SchoolTravelFragment.getInstance(), AirTravelFragment.getInstance(), new TrainTravelFragment(),
                TourismFragment.getInstance()};
        // FragmentPagerAdapter keeps each fragment in the fragment manager, so switching tabs does
        // not rebuild them.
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
    protected void initData() {
        super.initData();
        checkUpdate();
    }

    /**
     * 检查更新: version_Android_ck answers "versionCode,versionName,apkUrl"; a higher versionCode than the
     * app's own is offered, and 立即更新 hands the apk address to UpdateService.
     */
    private void checkUpdate() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // The network call is made inside subscribe so it runs on the io scheduler; its
                // answer is handled on the main thread.
                emitter.onNext(WebServicrUtils.getInstance().getUpdateApp());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Example: an answer whose parts are 12, 1.2.0 and the package address splits into
                // three parts. With an installed versionCode of 11, the dialog offers v1.2.0 and
                // keeps the address for the download. Any other number of parts, for example from
                // a comma inside the address, shows nothing.
                String[] version = s.split(",");
                // isDestroyed stops an answer that arrives after the screen has gone, because a
                // dialog cannot be shown on a destroyed activity. A non-numeric first part throws
                // here, and RxJava passes that to the error consumer below, so it is ignored like
                // a failed request.
                if (!isDestroyed() && version.length == 3 && Integer.parseInt(version[0].trim())
                        > getPackageManager().getPackageInfo(getPackageName(), 0).versionCode) {
                    showUpdate(version[1], version[2]);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                // 检查失败时不提示
            }
        });
    }

    private void showUpdate(String versionName, final String apkUrl) {
        // The custom style and layout replace the standard dialog content; setView with zero
        // spacing lets the layout fill the dialog to its edges.
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.AlertDialogStyle).create();
        View view = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        dialog.setView(view, 0, 0, 0, 0);
        // The dialog is shown before its texts and buttons are filled; the views come from the
        // inflated layout, so they can be set either way.
        dialog.show();
        ((TextView) view.findViewById(R.id.message)).setText("发现新版本 v" + versionName);
        ((TextView) view.findViewById(R.id.message1)).setText("是否立即更新？");
        Button yes = view.findViewById(R.id.yes);
        yes.setText("立即更新");
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The service receives only the package address, through "apkUrl"; the dialog
                // closes right after the service is started.
                startService(new Intent(MainActivity.this, UpdateService.class).putExtra("apkUrl", apkUrl));
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void initClick() {
        super.initClick();
        // Every id here must exist in activity_main, because findViewById returns null for a
        // missing one and setOnClickListener would then throw.
        int[] ids = {R.id.main_menu, R.id.drawer_login, R.id.drawer_user, R.id.drawer_travel, R.id.drawer_ticket, R.id.drawer_month,
                R.id.drawer_act, R.id.drawer_apply, R.id.drawer_cs, R.id.drawer_more};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked in onResume rather than once at start, so returning from LoginActivity, which
        // stores the phone, switches the drawer at once. An empty stored phone counts as logged
        // out.
        boolean loggedOut = SPUtils.getUserPhone(getApplicationContext()).equals("");
        login.setVisibility(loggedOut ? View.VISIBLE : View.GONE);
        user.setVisibility(loggedOut ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The menu button only opens the drawer and returns, so it never reaches the switch below.
        if (v.getId() == R.id.main_menu) {
            drawer.openDrawer(GravityCompat.START);
            return;
        }
        Class<?> screen;
        switch (v.getId()) {
            case R.id.drawer_login:
                screen = LoginActivity.class;
                break;
            case R.id.drawer_user:
                screen = UserInfoActivity.class;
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
            // default catches drawer_more and any other id registered in initClick, so a new
            // drawer entry added there without its own case would open MoreActivity.
            default:
                screen = MoreActivity.class;
                break;
        }
        // The drawer is closed before the new screen starts, so it is already shut when the user
        // comes back.
        drawer.closeDrawer(GravityCompat.START);
        startActivity(new Intent(this, screen));
    }
}
