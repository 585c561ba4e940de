/*
 * Receives HTTP events for a request linked to an SBAAndroidJavaScript and a fastjson JSONObject
 * header. The constructor and all three callbacks pass their arguments, plus a fixed number, to
 * JniLib1722581082.
 */
package com.fenrevex.sdk;

import com.alibaba.fastjsonsccba.JSONObject;
import com.fort.andJni.JniLib1722581082;
import com.fenrevex.keyboard.network.KBHttpEventCallBack;

class MyHttpEventCallBack implements KBHttpEventCallBack {
    /**
     * No shown Java code assigns these two fields; the constructor hands both of its values to the
     * library call instead.
     */
    JSONObject mPluginHeader;
    SBAAndroidJavaScript mJavaScript;

    public MyHttpEventCallBack(SBAAndroidJavaScript aAndroidJavaScript, JSONObject Plugin_Header) {
        JniLib1722581082.cV(this,aAndroidJavaScript,Plugin_Header,908);
    }
    //HTTP接口回调成功接口
    @Override
    public void onHttpSuccess(int aRequestID, Object result) {
        JniLib1722581082.cV(this,aRequestID,result,907);
    }
    @Override
    public void onHttpFail(int aRequestID, KBHttpEventCallBack.HttpRetId code, String mesg) {
        JniLib1722581082.cV(this,aRequestID,code,mesg,906);
    }
    @Override
    public void OnHttpReceived(int aRequestID, int mDataTotalLen, int mReceivedLen) {
        JniLib1722581082.cV(this,aRequestID,mDataTotalLen,mReceivedLen,905);
    }
}
