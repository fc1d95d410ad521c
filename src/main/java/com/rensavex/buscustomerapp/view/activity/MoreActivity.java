/*
 * Settings screen that shows a stored boolean flag in a switch, writes every toggle back through
 * SPUtils, and sends taps to the password, usage-info and about screens, or to logout. The fields
 * are injected views, so they are used only after binding. initWidget sets the switch from
 * storage, initData attaches the write-back listener, and initClick wires the remaining taps.
 * MobclickAgent is told when the page starts and ends on each resume and pause.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.kyleduo.switchbutton.SwitchButton;
import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.utils.SPUtils;
import com.rensavex.buscustomerapp.view.myview.ToastJoe;
import com.umeng.analytics.MobclickAgent;

public class MoreActivity extends BaseActivity {

    @BindView(R.id.head_left)
    ImageView back;
    @BindView(R.id.head_title)
    TextView title;

    @BindView(R.id.more_pwd)
    TextView pwdSetting;
    /**
     * Mirrors the value read by SPUtils.getIsStation, and every change is written back through
     * SPUtils.rememberIsStation.
     */
    @BindView(R.id.more_station)
    SwitchButton switchButton;
    @BindView(R.id.more_use)
    TextView useInfo;
    @BindView(R.id.more_about)
    TextView about;
    @BindView(R.id.more_login_out)
    TextView loginOut;


    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        title.setText("更多");

        // The stored flag is read only here, so a change made elsewhere while this screen is open
        // does not show until initWidget runs again.
        if (SPUtils.getIsStation(getApplicationContext())) {
            switchButton.setChecked(true);
        } else {
            switchButton.setChecked(false);
        }

    }

    @Override
    protected void initData() {
        super.initData();

        // The listener is attached here rather than in initWidget, so the setChecked call made
        // there does not write back when initWidget runs first.
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Persists each change at once, so there is no separate save step when the screen
                // closes.
                SPUtils.rememberIsStation(getApplicationContext(), isChecked);
            }
        });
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
        pwdSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MoreActivity.this, ChangePwdActivity.class);
                // Passes whatever SPUtils currently holds for the phone under the key "phone",
                // with no check here that a phone is stored.
                intent.putExtra("phone", SPUtils.getUserPhone(getApplicationContext()));
                startActivity(intent);
            }
        });
        // 登出
        loginOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the stored phone is cleared, so the switch flag and any other stored values
                // stay as they were; finish then returns to the previous screen.
                SPUtils.clearUserPhone(getApplicationContext());
                ToastJoe.getmToastJoe().ToastShowRight(MoreActivity.this, null, "退出登录成功");
                finish();
            }
        });

        // 使用说明
        useInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MoreActivity.this, InfoActivity.class);
                // The only extra sent is "type" with value 0.
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });

        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MoreActivity.this, AboutActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same page name must be used here and in onPause so that MobclickAgent pairs the
        // start and end of this page.
        MobclickAgent.onPageStart("更多");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("更多");
        MobclickAgent.onPause(this);
    }

    @Override
    protected int getContentId() {
        // Layout inflated for this activity; it must contain every id bound to the fields above.
        return R.layout.activity_more;
    }
}
