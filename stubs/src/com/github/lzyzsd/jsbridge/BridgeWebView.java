// Stand-in for lzyzsd JsBridge's com.github.lzyzsd.jsbridge.BridgeWebView: the platform WebView with a
// BridgeWebViewClient set; the app registers no JavaScript handlers, so no bridge messages are passed.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * JavaScript is not switched on here, unlike JsBridge's BridgeWebView, which enables it.
 */
public class BridgeWebView extends WebView {
    public BridgeWebView(Context context) {
        super(context);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWebViewClient(new BridgeWebViewClient(this));
    }
}
