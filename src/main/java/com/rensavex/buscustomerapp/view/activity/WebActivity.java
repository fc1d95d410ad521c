/*
 * Loads the intent's url once in initWidget and keeps the header title TextView as the one piece
 * of shared state. The BridgeWeb hook overwrites it when a page with a title finishes, and the
 * share handler reads it back together with the view's current url. The back arrow consumes web
 * history entry by entry and closes the activity only when none is left.
 */
package com.rensavex.buscustomerapp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.rensavex.buscustomerapp.R;
import com.rensavex.buscustomerapp.model.bean.ShareBean;
import com.rensavex.buscustomerapp.view.myview.BridgeWeb;
import com.rensavex.buscustomerapp.view.myview.TaylorPopupWindowS;
import com.rensavex.buscustomerapp.view.myview.TaylorWebChromeClient;
import com.rensavex.buscustomerapp.view.myview.TaylorWebView;

/**
 * Shows the page in extra "url" in the app's TaylorWebView with its BridgeWeb client: links open in
 * the same view, the page's title becomes the title, a page's alert asks for a login, and 分享
 * opens the share sheet for the shown page.
 */
public class WebActivity extends BaseActivity {
    @BindView(R.id.head_left)
    ImageView back;
    @BindView(R.id.head_title)
    TextView title;
    @BindView(R.id.head_right)
    TextView share;
    @BindView(R.id.web)
    TaylorWebView webView;

    @Override
    protected int getContentId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // This placeholder stays until a loaded page supplies a non-empty title; a page without
        // one keeps the previous text.
        title.setText("详情");
        webView.setWebViewClient(new BridgeWeb(webView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                // BridgeWeb's own handling runs first, and the title update is added on top of it.
                super.onPageFinished(view, url);
                if (view.getTitle() != null && !view.getTitle().equals("")) {
                    title.setText(view.getTitle());
                }
            }
        });
        webView.setOnLoginListener(new TaylorWebChromeClient.onAlterListener() {
            @Override
            public void onNoLogin(String url) {
                // This activity is not finished, so returning from login lands back on the same
                // web view.
                startActivity(new Intent(WebActivity.this, LoginActivity.class));
            }
        });
        // The caller must put the address under the extra key url.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void initClick() {
        super.initClick();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareBean shareBean = new ShareBean();
                // getUrl gives the page shown now, which may differ from the extra after the user
                // has followed links.
                shareBean.setLink(webView.getUrl());
                // If no page has reported a title yet, the shared title is still 详情.
                shareBean.setTitle(title.getText().toString());
                new TaylorPopupWindowS(WebActivity.this, shareBean).showAtDropDownCenter(v);
            }
        });
    }
}
