package com.xh.module.base;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.util.Collections;

/**
 * Base of the app's screens: QMUI tip dialogs (loading, success, fail, info; "...AndDismiss" closes
 * the tip after {@link #TIP_DELAY} ms, "...AndFinish" then also closes the screen), the EventBus
 * registration of screens that have {@code @Subscribe} methods, the mourning-day grey mode and the
 * anti-loss BLE scan. The screen's theme must be a QMUI theme (the tip dialog reads its attrs).
 */
public class BaseActivity extends AppCompatActivity {

    /** How long a "...AndDismiss" / "...AndFinish" tip stays up, in ms. */
    public static final long TIP_DELAY = 1500;

    /** The anti-loss scan reports the wristband lost (status 2) when it is not seen for this long. */
    private static final long BLE_LOST_DELAY = 10000;

    public final String TAG = getClass().getSimpleName();
    public Gson gson = new Gson();
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /** Runtime permission requests of the screen (made in onCreate). */
    public RxPermissions rxPermissions;

    private final TipDialogs tips = new TipDialogs(mHandler);

    /** Anti-loss status and signal strength, for the screen that shows them. */
    public interface DistanceListener {
        /** The RSSI of the last advertisement of the wristband. */
        void onDistanceChanged(int rssi);

        /** 1 scan started, 2 wristband lost (not seen for a while), 3 scan could not start. */
        void onStatusChanged(int status);
    }

    private static DistanceListener distanceListener;
    /** Set when the user has switched the anti-loss scan off. */
    public boolean isStop;
    private ScanCallback bleCallback;
    private final Runnable bleLost = () -> {
        stopScan();
        notifyBleStatus(2);
    };

    public static void setOnChuanzhiListener(DistanceListener listener) {
        distanceListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rxPermissions = new RxPermissions(this);
        if (hasSubscriberMethods(this) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setStatusBar();
    }

    /** Status bar look, once the content is set. The theme's status bar stays unless a screen changes it. */
    protected void setStatusBar() {
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        stopScan();
        mHandler.removeCallbacks(bleLost);
        tips.dismiss();
        super.onDestroy();
    }

    static boolean hasSubscriberMethods(Object subscriber) {
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    // ---- tip dialogs ----

    private void showTip(int iconType, String message) {
        tips.show(this, iconType, message);
    }

    private void showTipAndDismiss(int iconType, String message) {
        tips.showAndDismiss(this, iconType, message, null);
    }

    private void showTipAndFinish(int iconType, String message) {
        tips.showAndDismiss(this, iconType, message, this::finish);
    }

    public void showLoadingDialog(String message) {
        showTip(QMUITipDialog.Builder.ICON_TYPE_LOADING, message);
    }

    public void dismissDialog() {
        tips.dismiss();
    }

    public void dismissDialogAndFinish() {
        dismissDialog();
        finish();
    }

    public void showSuccessDialog(String message) {
        showTip(QMUITipDialog.Builder.ICON_TYPE_SUCCESS, message);
    }

    public void showFailDialog(String message) {
        showTip(QMUITipDialog.Builder.ICON_TYPE_FAIL, message);
    }

    public void showInfoDialog(String message) {
        showTip(QMUITipDialog.Builder.ICON_TYPE_INFO, message);
    }

    public void showSuccessDialogAndDismiss(String message) {
        showTipAndDismiss(QMUITipDialog.Builder.ICON_TYPE_SUCCESS, message);
    }

    public void showFailDialogAndDismiss(String message) {
        showTipAndDismiss(QMUITipDialog.Builder.ICON_TYPE_FAIL, message);
    }

    public void showInfoDialogAndDismiss(String message) {
        showTipAndDismiss(QMUITipDialog.Builder.ICON_TYPE_INFO, message);
    }

    public void showSuccessDialogAndFinish(String message) {
        showTipAndFinish(QMUITipDialog.Builder.ICON_TYPE_SUCCESS, message);
    }

    public void showFailDialogAndFinish(String message) {
        showTipAndFinish(QMUITipDialog.Builder.ICON_TYPE_FAIL, message);
    }

    // ---- mourning day ----

    /** Grey mode: the whole window is drawn without colour. */
    public void setMourningDay() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    // ---- push (MQTT) ----
    // The program has no MQTT client and no broker to reach: these keep the EVENT_INIT_MQTT
    // handling of the main screen and connect nothing.

    public void displayMQTTServer() {
    }

    public void initMQTTServer() {
    }

    public void initStudentMQTTServer() {
    }

    // ---- anti-loss (BLE) ----

    /**
     * Scans for the wristband with this MAC: each advertisement seen reports its RSSI; status 1 once
     * the scan runs, 3 when Bluetooth is off or the scan cannot start, 2 when the wristband has not
     * been seen for {@link #BLE_LOST_DELAY} ms.
     */
    public void startBle(String mac) {
        stopScan();
        mHandler.removeCallbacks(bleLost);
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null || !adapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            notifyBleStatus(3);
            return;
        }
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        ScanCallback callback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                mHandler.removeCallbacks(bleLost);
                mHandler.postDelayed(bleLost, BLE_LOST_DELAY);
                if (distanceListener != null) {
                    distanceListener.onDistanceChanged(result.getRssi());
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                bleCallback = null;
                mHandler.removeCallbacks(bleLost);
                notifyBleStatus(3);
            }
        };
        try {
            scanner.startScan(
                    Collections.singletonList(new ScanFilter.Builder().setDeviceAddress(mac).build()),
                    new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(),
                    callback);
        } catch (SecurityException e) {
            // no Bluetooth scan permission
            notifyBleStatus(3);
            return;
        }
        bleCallback = callback;
        mHandler.postDelayed(bleLost, BLE_LOST_DELAY);
        notifyBleStatus(1);
    }

    public void stopBle(String mac) {
        stopScan();
        mHandler.removeCallbacks(bleLost);
    }

    private void stopScan() {
        if (bleCallback == null) {
            return;
        }
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        if (adapter != null && adapter.isEnabled()) {
            try {
                adapter.getBluetoothLeScanner().stopScan(bleCallback);
            } catch (SecurityException ignored) {
                // the permission was taken back while scanning; the scan ends with the app
            }
        }
        bleCallback = null;
    }

    private static void notifyBleStatus(int status) {
        if (distanceListener != null) {
            distanceListener.onStatusChanged(status);
        }
    }
}
