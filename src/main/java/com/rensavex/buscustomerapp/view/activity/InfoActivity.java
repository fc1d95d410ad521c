/*
 * Shows one of two fixed help texts under a matching title, chosen by the "type" extra; back
 * closes the screen.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.rensavex.buscustomerapp.R;

/**
 * Int extra "type": 0 使用指南, 1 购票及退票须知.
 */
public class InfoActivity extends BaseActivity {
    @BindView(R.id.head_left)
    ImageView back;
    @BindView(R.id.head_title)
    TextView title;
    @BindView(R.id.info_text)
    TextView info;

    @Override
    protected int getContentId() {
        return R.layout.activity_info;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Only type 1 selects the ticket rules. 0, a missing extra (default 0) or any other value,
        // such as 2, falls through to the guide.
        if (getIntent().getIntExtra("type", 0) == 1) {
            title.setText("购票及退票须知");
            // Paragraphs are separated by blank lines made from double newlines.
            info.setText("1. 购票：选择线路、上下车站点和乘车日期后提交订单，并在倒计时结束前完成支付。\n\n"
                    + "2. 乘车：发车当日在“我的车票”中按住指纹验票后上车。\n\n"
                    + "3. 退票：单次行程发车前可在“我的车票”中申请退款，发车后不可退款；"
                    + "月行程单只能在所购月份开始之前退款。\n\n"
                    + "4. 退款将原路返回到您的支付账户。");
        } else {
            title.setText("使用指南");
            info.setText("1. 在首页选择上车地点和下车地点，点击查询即可找到合适的线路。\n\n"
                    + "2. 点击线路查看站点地图，或直接购票。\n\n"
                    + "3. 购票后在“我的车票”和“我的行程”中查看车票与车辆实时位置。\n\n"
                    + "4. 如有疑问，请前往客服中心查看常见问题或拨打客服电话。");
        }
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
