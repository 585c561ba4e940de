/*
 * Checks the anti-loss screen under Robolectric, with a shadow Bluetooth adapter and a fresh test
 * server per test. Location and Bluetooth permissions are granted up front, and the shared
 * DataRepository.antiLossOpen flag is reset both before and after each test. The screen is reached
 * through the parent's menu tile and its switch is toggled. Readings are then fed straight into
 * the LE scan callback the screen registered, so the distance and safety texts can be checked
 * against signal strengths. With the adapter off, the switch must turn itself back off.
 */
package com.xh.module_school.activity.lose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.widget.Switch;

import com.xh.module.base.repository.DataRepository;
import com.xh.module_school.R;
import com.xh.module_school.activity.AttendanceSession;
import com.xh.module_school.fragment.role.MenuTesting;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import school.server.SchoolServer;

/** The anti-loss switch starts and stops the band scan, and each reading shows its distance band. */
@RunWith(RobolectricTestRunner.class)
public class LoseActivity2Test {

    /**
     * The default adapter, shadowed so the tests can turn it on or off and read its registered
     * scan callbacks.
     */
    private BluetoothAdapter adapter;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
        // Granted before the screen starts, so the screen's permission checks find them already
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_SCAN);
        adapter = BluetoothAdapter.getDefaultAdapter();
        // the switch's state is kept across screens
        DataRepository.antiLossOpen = false;
    }

    @After
    public void tearDown() {
        AppTestSupport.close();
        DataRepository.antiLossOpen = false;
        AppTestSupport.close();
        SchoolServer.stop();
    }

    @Test
    public void switchOn_readingsShowTheirBand_switchOff() {
        // The adapter must be on for the switch to start a scan; the other test turns it off for
        // the failing case.
        shadowOf(adapter).setEnabled(true);
        MenuTesting.parentTile("防丢功能");
        LoseActivity2 activity = AppTestSupport.startNext(LoseActivity2.class);
        Switch switcher = activity.findViewById(R.id.switcher);
        switcher.setChecked(true);
        // Waits for either a dialog message or the switch falling back off, so a failure ends the
        // wait at once and the next assertion shows which case happened.
        AppTestSupport.idleUntil(() -> !AppTestSupport.dialogText().isEmpty() || !switcher.isChecked());
        assertEquals("防丢功能已开启", AppTestSupport.dialogText());
        // The callbacks are copied into a list so the index used below stays fixed, and exactly
        // one scan must be running.
        List<ScanCallback> scans = new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks());
        assertEquals(1, scans.size());

        // RSSI -60 must show the safe text and 0.58m, while -96 and -100 below must show the
        // beyond-5-metre and beyond-10-metre texts, so weaker signals map to farther bands.
        reading(scans.get(0), -60);
        assertEquals("安全距离", AttendanceSession.text(activity.getWindow().getDecorView(), R.id.safetyTv));
        assertEquals("当前距离:0.58m", AttendanceSession.text(activity.getWindow().getDecorView(), R.id.distanceTv));
        reading(scans.get(0), -96);
        assertEquals("超出5米安全距离", AttendanceSession.text(activity.getWindow().getDecorView(), R.id.safetyTv));
        reading(scans.get(0), -100);
        assertEquals("超出10米安全距离", AttendanceSession.text(activity.getWindow().getDecorView(), R.id.safetyTv));

        switcher.setChecked(false);
        // Unchecking the switch must stop the scan and leave no registered callback.
        assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
    }

    @Test
    public void bluetoothOff_theSwitchFallsBack() {
        shadowOf(adapter).setEnabled(false);
        MenuTesting.parentTile("防丢功能");
        LoseActivity2 activity = AppTestSupport.startNext(LoseActivity2.class);
        Switch switcher = activity.findViewById(R.id.switcher);
        switcher.setChecked(true);
        // With the adapter off, the screen must report the failure and uncheck the switch itself.
        AppTestSupport.idleUntil(() -> AppTestSupport.dialogText().contains("开启失败"));
        assertFalse(switcher.isChecked());
    }

    /**
     * Feeds one result straight into the screen's callback with callback type 1, no scan record
     * and timestamp 0. Between readings only the RSSI changes; the device address stays fixed.
     */
    private void reading(ScanCallback scan, int rssi) {
        scan.onScanResult(1, new ScanResult(adapter.getRemoteDevice("A4:C1:38:00:40:01"), null, rssi, 0));
    }
}
