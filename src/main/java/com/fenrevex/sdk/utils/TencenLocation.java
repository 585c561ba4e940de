/*
 * Starts a location request by handing the Context and an SBAWVJBResponseCallback to
 * JniLib1722581082.cV; TencenLocation$1 is built from the same pair of outer object and callback.
 */
package com.fenrevex.sdk.utils;

import android.content.Context;

import com.fort.andJni.JniLib1722581082;
import com.fenrevex.sdk.jsbridge.SBAWVJBResponseCallback;

public class TencenLocation {
    public TencenLocation() {
        JniLib1722581082.cV(this, 1171);
    }

    public void startLocation(final Context context, final SBAWVJBResponseCallback sbawvjbResponseCallback) {
        JniLib1722581082.cV(this, context, sbawvjbResponseCallback, 1170);
    }
}
