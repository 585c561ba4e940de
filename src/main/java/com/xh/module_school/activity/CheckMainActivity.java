package com.xh.module_school.activity;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.xh.module.base.BackActivity;
import com.xh.module.base.common.JsBridgeWebViewClient;
import com.xh.module_school.R;
import com.xh.module_school.R2;

/**
 * Shows the web page of the "url" extra (the wristband tracker page of the attendance screen), with
 * JavaScript and DOM storage on; back goes back in the page's history first.
 */
public class CheckMainActivity extends BackActivity {

    @BindView(R2.id.webview)
    public BridgeWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_main);
        ButterKnife.bind(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new JsBridgeWebViewClient(webView));
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
