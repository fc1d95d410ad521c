/*
 * Receives WeChat payment results and sends the user on after a success. onCreate creates the API
 * object, passes the launching intent to handleIntent and then calls finish. On success, onResp
 * reads the static activity references that newBuyTicketActivity and PayActivity expose, picks the
 * next screen and closes those screens. Failure and cancel both show a long toast through
 * ToastJoe.
 */
package com.rensavex.buscustomerapp.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.view.activity.MyMonthTicketActivity;
import com.rensavex.buscustomerapp.view.activity.MyTicketActivity;
import com.rensavex.buscustomerapp.view.activity.MyTravelActivity;
import com.rensavex.buscustomerapp.view.activity.PayActivity;
import com.rensavex.buscustomerapp.view.activity.newBuyTicketActivity;
import com.rensavex.buscustomerapp.view.myview.ToastJoe;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
    private IWXAPI api;
    private AlertDialog.Builder builder;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_travel);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
        // finish is called in every case, so the activity closes even when the intent carries no
        // payment response or onResp takes no branch.
        this.finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // The int code and the message are joined with no separator; for example, code -2 with a
        // null message logs "-2null".
        Log.d("taylor",resp.errCode+resp.errStr);
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            // A failure and a cancel show the same failure toast; other non-zero codes do nothing beyond
            // the log.
            if (resp.errCode==BaseResp.ErrCode.ERR_COMM){
                ToastJoe.getmToastJoe().ToastLongShow(this,null,"支付失败");
                finish();
            }else  if (resp.errCode==BaseResp.ErrCode.ERR_USER_CANCEL){
                ToastJoe.getmToastJoe().ToastLongShow(this,null,"支付失败");
                finish();
            }else  if (resp.errCode==BaseResp.ErrCode.ERR_OK)
            {
                // A non-null static reference means the purchase screen is still open. Its isCheck
                // flag chooses the month ticket list when true and the ticket list when false, and
                // the purchase screen is closed in both cases.
                if (newBuyTicketActivity.activity!=null)
                {
                    if (newBuyTicketActivity.activity.isCheck)
                    {
                        startActivity(new Intent(this, MyMonthTicketActivity.class));
                        newBuyTicketActivity.activity.finish();
                    }
                    else
                    {
                        startActivity(new Intent(this, MyTicketActivity.class));
                        newBuyTicketActivity.activity.finish();
                    }
                }else
                {
                    // When no purchase screen is referenced, the travel list opens with the extra
                    // position set to 1.
                    Intent intent=new Intent(this, MyTravelActivity.class);
                    intent.putExtra("position",1);
                    startActivity(intent);
                }
                // Closes the payment screen if it is still referenced, and then closes this
                // activity.
                if (PayActivity.activity!=null)
                {
                    PayActivity.activity.finish();
                }
                finish();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
