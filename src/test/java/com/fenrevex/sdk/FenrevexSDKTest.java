/*
 * Checks the payment entry in two steps under Robolectric. First, initPay takes a caller activity,
 * a bank id, a second number, a page path, an rqId and the head and data maps, and keeps them in
 * FenrevexSDK statics. Then a FenrevexSDK activity started with a title extra shows its title bar
 * and loads a page into the web view of the static mFragment. The order matters, because the
 * loaded URL carries the path and rqId that initPay received.
 */
package com.fenrevex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * The Java part of paying: initPay with request head and data, then the SDK screen puts the page
 * address built from path and rqId into its web view, under the given title.
 */
@RunWith(RobolectricTestRunner.class)
public class FenrevexSDKTest {

    @Test
    public void initPayThenScreenLoadsPage() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, String> head = new HashMap<>();
        head.put("transId", "T1");
        HashMap<String, String> data = new HashMap<>();
        data.put("orderNo", "42");
        FenrevexSDK.initPay(caller, 810, 2016, "pay/index", "R1", head, data, null);
        assertEquals(810, FenrevexSDK.mBankID);

        Intent intent = new Intent(caller, FenrevexSDK.class).putExtra("title", "缴费");
        FenrevexSDK sdk = Robolectric.buildActivity(FenrevexSDK.class, intent).create().get();
        // Runs whatever the activity posted to the main looper while it was being created, so it
        // has happened before the checks read the web view.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, sdk.findViewById(R.id.title_layout).getVisibility());
        assertEquals("缴费", ((TextView) sdk.findViewById(R.id.child_title_tv_title)).getText().toString());
        // The cast relies on the root view of the static fragment being the web view itself.
        WebView webView = (WebView) FenrevexSDK.mFragment.getView();
        String url = shadowOf(webView).getLastLoadedUrl();
        // Only the path and rqId part is checked; the jsonData value after it is not compared. The
        // URL is the assert message, so a failure shows it.
        assertTrue(url, url.contains("pay/index?rqId=R1&jsonData="));
    }
}
