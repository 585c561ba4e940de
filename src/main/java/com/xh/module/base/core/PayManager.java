package com.xh.module.base.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the outside payment service (a third-party payment SDK whose cashier and
 * servers can't be had here). The app hands it the cashier token URL and the channel id
 * that the school server's pay request returned; the real service would open its cashier.
 * This stand-in opens nothing and takes no money: every payment answers unpaid, through
 * {@link PayCallback#onFail(JSONObject)} on the main thread, with a JSON error that says
 * the payment was not made (its paySerial, payAmount "0" and orderStatus "04" map onto
 * {@link com.xh.module.base.entity.pay.OrderPayResult}). As the real service answers for the
 * payment it was handed, the paySerial is the one the token URL names (its last path segment,
 * as the school server issues it: cashier/&lt;serial&gt;). It never calls onSuccess.
 */
public class PayManager {

    private static final String TAG = "PayManager";

    /** Status the callers store for a payment that was not made. */
    public static final String STATUS_UNPAID = "04";
    public static final String CODE_UNAVAILABLE = "PAY_SERVICE_UNAVAILABLE";
    public static final String MESSAGE_UNAVAILABLE = "payment not made: payment service unavailable";

    private static volatile PayManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PayManager() {
    }

    public static PayManager getInstance() {
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {
                    instance = new PayManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts a payment.
     *
     * @param activity the screen that pays
     * @param tokenUrl the cashier token URL from the pay request
     * @param appChaId the payment channel id from the pay request
     * @param callback told the outcome: always unpaid here
     */
    public void startPay(Activity activity, String tokenUrl, String appChaId, final PayCallback callback) {
        Log.i(TAG, "startPay channel=" + appChaId + " url=" + tokenUrl + ": payment service unavailable");
        if (callback == null) {
            return;
        }
        final JSONObject error = new JSONObject();
        try {
            error.put("code", CODE_UNAVAILABLE);
            error.put("msg", MESSAGE_UNAVAILABLE);
            error.put("message", MESSAGE_UNAVAILABLE);
            error.put("paySerial", tokenUrl == null ? null : tokenUrl.substring(tokenUrl.lastIndexOf('/') + 1));
            error.put("payAmount", "0");
            error.put("orderStatus", STATUS_UNPAID);
            error.put("appChaId", appChaId);
        } catch (JSONException e) {
            Log.e(TAG, "startPay", e);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(error);
            }
        });
    }
}
