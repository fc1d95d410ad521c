/*
 * A WebView built on the JavaScript bridge library; every constructor runs the same initWebView
 * setup, which installs its own chrome client and turns on JavaScript, DOM storage, file access
 * and geolocation. The two setters pass listeners to that chrome client, and they work only
 * because every constructor has already created it.
 */
package com.rensavex.buscustomerapp.view.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;

public class TaylorWebView extends BridgeWebView{
    BridgeHandler defaultHandler = new DefaultHandler();
    private TaylorWebChromeClient taylorWebChromeClient;

    public TaylorWebView(Context context) {
        super(context);
        initWebView();
    }




    public TaylorWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView();
    }
    public  TaylorWebView(Context context, AttributeSet attrs){
        super(context,attrs);
        initWebView();
    }

    /**
     * The chrome client is kept in a field so the setters below can reach it; if
     * setWebChromeClient were called again from elsewhere, those setters would update a client the
     * view no longer uses.
     */
    private void initWebView(){
        taylorWebChromeClient =new TaylorWebChromeClient();
        setWebChromeClient(taylorWebChromeClient);

        WebSettings webSettings = getSettings();
        webSettings.setTextZoom(100);  // 设置文本缩放

        // Wide viewport together with overview mode opens pages wider than the screen zoomed out
        // to fit the screen's width.
        webSettings.setUseWideViewPort(true);//设置webview推荐使用的窗口
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        //支持javascript设置
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能

        webSettings.setGeolocationEnabled(true);

    }
    public void setOnLoginListener(TaylorWebChromeClient.onAlterListener listener){
        taylorWebChromeClient.setListener(listener);
    }

    public void setOpenFileChooserCallBack(TaylorWebChromeClient.OpenFileChooserCallBack mOpenFileChooserCallBack) {
        taylorWebChromeClient.setOpenFileChooserCallBack(mOpenFileChooserCallBack);
    }

}
