package com.xh.module.base.common;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

/**
 * The web screens' client: the JS bridge's client, which the screens extend to log load errors.
 */
public class JsBridgeWebViewClient extends BridgeWebViewClient {

    public JsBridgeWebViewClient(BridgeWebView webView) {
        super(webView);
    }
}
