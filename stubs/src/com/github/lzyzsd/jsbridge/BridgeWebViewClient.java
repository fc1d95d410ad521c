// Stand-in for lzyzsd JsBridge's com.github.lzyzsd.jsbridge.BridgeWebViewClient: the platform WebViewClient
// (pages load inside the web view) for a BridgeWebView.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    /**
     * Ignores the web view, whereas JsBridge's client injects its bridge script into loaded pages.
     */
    public BridgeWebViewClient(BridgeWebView webView) {
    }
}
