/*
 * Activity that handles WeChat Open SDK events: its creation, each new intent and each response
 * are passed to JniLib1722581082.cV, while incoming requests are ignored.
 */
package com.fenrevex.sdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fort.andJni.JniLib1722581082;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付返回入口
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private static final  String TAG = "WXPayEntryActivity";
	
	private IWXAPI api;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JniLib1722581082.cV(this, savedInstanceState, 1172);
    }

	@Override
	protected void onNewIntent(Intent intent) {
        JniLib1722581082.cV(this, intent, 1173);
	}

    /**
     * Requests from WeChat get no handling here; only responses reach cV.
     */
    @Override
    public void onReq(final BaseReq baseReq) {
    }

    @Override
    public void onResp(final BaseResp baseResp) {
        // The BaseResp, which carries WeChat's error code, is passed as is to cV.
        JniLib1722581082.cV(this, baseResp, 1174);
    }
}
