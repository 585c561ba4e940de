/*
 * Reports the outcome of a permission request: the OnPermission callbacks for granted and denied
 * permissions, and the constructor that receives an IRequestPermissionResult, each pass their
 * arguments and a fixed number to JniLib1722581082.cV.
 */
package com.fenrevex.sdk.utils;

import com.fort.andJni.JniLib1722581082;
import com.hjq.permissions.OnPermission;

import java.util.List;

class PayPermissionUtils$1 implements OnPermission {
    PayPermissionUtils.IRequestPermissionResult val$requestPermissionResult;

    PayPermissionUtils$1(final PayPermissionUtils.IRequestPermissionResult requestPermissionResult) {
        JniLib1722581082.cV(this, requestPermissionResult, 1148);
    }

    @Override
    public void hasPermission(final List<String> granted, final boolean isAll) {
        JniLib1722581082.cV(this, granted, isAll, 1146);
    }

    @Override
    public void noPermission(final List<String> denied, final boolean quick) {
        JniLib1722581082.cV(this, denied, quick, 1147);
    }
}
