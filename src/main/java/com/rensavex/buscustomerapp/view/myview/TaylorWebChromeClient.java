/*
 * WebChromeClient that redirects two page requests to callbacks set by the owner. JavaScript
 * alerts go to onAlterListener.onNoLogin, and file pickers go to OpenFileChooserCallBack. Each
 * falls back when its callback is unset.
 */
package com.rensavex.buscustomerapp.view.myview;

import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client of TaylorWebView: a page's alert is handed to the onAlterListener (the page asks
 * for a login), and a page's file picker to the OpenFileChooserCallBack.
 */
public class TaylorWebChromeClient extends WebChromeClient {
    private onAlterListener listener;
    private OpenFileChooserCallBack openFileChooserCallBack;

    public interface onAlterListener {
        void onNoLogin(String url);
    }

    public interface OpenFileChooserCallBack {
        void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams);
    }

    public void setListener(onAlterListener listener) {
        this.listener = listener;
    }

    public void setOpenFileChooserCallBack(OpenFileChooserCallBack openFileChooserCallBack) {
        this.openFileChooserCallBack = openFileChooserCallBack;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Without a listener, the alert gets the default WebChromeClient handling.
        if (listener == null) {
            return super.onJsAlert(view, url, message, result);
        }
        listener.onNoLogin(url);
        // confirm() ends the alert so the page's script resumes. Returning true tells the WebView
        // not to show its own dialog, and the alert's message text is dropped.
        result.confirm();
        return true;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (openFileChooserCallBack == null) {
            // Returning false tells the WebView the callback will not be called, so no file is
            // chosen.
            return false;
        }
        // Returning true hands filePathCallback to the receiver, which must then answer it.
        openFileChooserCallBack.showFileChooserCallBack(filePathCallback, fileChooserParams);
        return true;
    }
}
