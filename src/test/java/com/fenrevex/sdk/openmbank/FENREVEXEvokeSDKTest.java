/*
 * Checks where openApplicationMarket of the FENREVEXEvokeSDK singleton sends the user. By default
 * it starts an ACTION_VIEW intent for the market details page of the package. When no activity can
 * take that intent, it starts one for the download URL instead. Both tests read the started intent
 * from the activity's shadow.
 */
package com.fenrevex.sdk.openmbank;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Opening the app market, and the browser download when no market app is there. */
@RunWith(RobolectricTestRunner.class)
public class FENREVEXEvokeSDKTest {

    @Test
    public void opensMarketPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Without checkActivities, Robolectric starts an intent even when no activity takes it, so
        // the market intent goes through.
        FENREVEXEvokeSDK.getInstance().openApplicationMarket(activity, "com.example.bank", "http://127.0.0.1/app.apk");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.example.bank", intent.getDataString());
    }

    @Test
    public void fallsBackToBrowserWithoutMarket() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // From here on, an intent that resolves to no activity fails to start, as on a phone with
        // no market app. Only the browser registered below can take the download URL.
        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1/app.apk"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, browser);

        FENREVEXEvokeSDK.getInstance().openApplicationMarket(activity, "com.example.bank", "http://127.0.0.1/app.apk");

        // The started intent carries the download URL that was given as the last argument.
        assertEquals("http://127.0.0.1/app.apk", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
