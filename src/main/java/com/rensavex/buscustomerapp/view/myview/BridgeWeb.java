/*
 * Extends jsbridge's BridgeWebViewClient by handing the BridgeWebView to the parent, and adds a
 * settable listener field.
 */
package com.rensavex.buscustomerapp.view.myview;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

public class BridgeWeb extends BridgeWebViewClient {

    public BridgeWeb(BridgeWebView webView) {
        super(webView);
    }


    /**
     * Stores a TaylorWebChromeClient.onAlterListener, not the onAlterListener interface declared
     * in this class.
     */
    public void setListener(TaylorWebChromeClient.onAlterListener lis) {
        listener = lis;
    }

    private TaylorWebChromeClient.onAlterListener listener;

    public interface onAlterListener {
        void onNoLogin(String url);
    }
}
