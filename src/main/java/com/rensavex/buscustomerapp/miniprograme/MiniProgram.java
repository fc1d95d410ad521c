/*
 * Launches a WeChat mini program page through the WeChat open SDK and shows a toast when the
 * request cannot be sent.
 */
package com.rensavex.buscustomerapp.miniprograme;

import android.content.Context;

import com.rensavex.buscustomerapp.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Opens a page of the WeChat mini program from a home banner.
 */
public class MiniProgram {
    private static final String APP_ID = "YOUR_WX_APP_ID";
    private static final String MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";

    public static void toMiniProgram(Context context, String path) {
        // A new API object is made on every call; nothing is kept between launches.
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = MINI_PROGRAM_ID;
        req.path = path;
        // This always opens the released build of the mini program, never a trial or development
        // build.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        // The toast asking the user to install WeChat appears only when sendReq returns false.
        if (!api.sendReq(req)) {
            ToastUtils.show("请先安装微信");
        }
    }
}
