package com.fenrevex.keyboard;

import com.fort.andJni.JniLib1722581082;
import com.fenrevex.keyboard.network.KBHttpEventCallBack;

/**
 * Callback for the random-number request started by FenrevexKeyPad$21. Progress, failure and success
 * are all handled in native code.
 */
class FenrevexKeyPad$21$1 implements KBHttpEventCallBack {
    FenrevexKeyPad$21 task;

    FenrevexKeyPad$21$1(FenrevexKeyPad$21 task) {
        JniLib1722581082.cV(this, task, 758);
    }

    @Override
    public void OnHttpReceived(int operationid, int currentCount, int totalCount) {
        JniLib1722581082.cV(this, operationid, currentCount, totalCount, 755);
    }

    @Override
    public void onHttpFail(int operationid, KBHttpEventCallBack.HttpRetId retid, String errorInfo) {
        JniLib1722581082.cV(this, operationid, retid, errorInfo, 756);
    }

    @Override
    public void onHttpSuccess(int operationid, Object object) {
        JniLib1722581082.cV(this, operationid, object, 757);
    }
}
