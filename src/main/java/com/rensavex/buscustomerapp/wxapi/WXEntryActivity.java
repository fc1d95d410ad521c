/*
 * The activity that WeChat SDK callbacks reach. onCreate creates the API object and passes the
 * launching intent to handleIntent, and onNewIntent does the same for later intents; handleIntent
 * calls back onReq or onResp. Requests of unlisted types close the activity, and every response
 * closes it, in some cases after a toast.
 */
package com.rensavex.buscustomerapp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rensavex.buscustomerapp.R;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
	private Button payBtn;
	private Button gotoBtn, regBtn, launchBtn, checkBtn, favButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_school);
		// 微信App_id
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// onNewIntent runs when an existing instance is reused, so setIntent keeps getIntent
		// returning the newest intent.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		// These three request types leave the activity open; any other type closes it.
		switch (req.getType()) {
		case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
		case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
		case ConstantsAPI.COMMAND_LAUNCH_BY_WX:
			break;
		default:
			finish();
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // The cast holds only because this type is the auth response; the returned code is shown
            // in a toast.
			Toast.makeText(this,"code = " + ((SendAuth.Resp)resp).code, Toast.LENGTH_SHORT).show();
		}

		// 根据微信平台返回的错误码做出相应的提示
		switch (resp.errCode) {

			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
				finish();
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				Toast.makeText(this,"取消分享", Toast.LENGTH_SHORT).show();
				finish();
				break;
			case BaseResp.ErrCode.ERR_OK:
				finish();
				break;
			default:
				finish();
				break;
		}

	}
}
