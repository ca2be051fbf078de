package com.belrorel.dwarflab.ui.fragment.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Looper;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.lib_base.data.local.ConnectionManager;
import com.clj.fastble.data.BleDevice;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.DeviceSettings;
import unnamed.ServiceLocator2;

/** Job 21, auto reconnect: with the device tab showing, the last device seen over Bluetooth is reconnected silently. */
@RunWith(RobolectricTestRunner.class)
public class HomeAutoReconnectTest {

    @Test
    public void lastDeviceFoundNearbyIsReconnectedSilently() throws Exception {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES);
        ((App) app).initServices();
        // The phone was last connected to DWARF_T1, which is now nearby.
        ConnectionManager.INSTANCE.setBlePassword("DWARF_T1", "DWARF_12345678");
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        byte[] name = "DWARF_T1".getBytes(StandardCharsets.US_ASCII);
        byte[] record = new byte[name.length + 2];
        record[0] = (byte) (name.length + 1);
        record[1] = 0x09; // complete local name
        System.arraycopy(name, 0, record, 2, name.length);
        ScanRecord scanRecord = (ScanRecord) ScanRecord.class.getMethod("parseFromBytes", byte[].class)
                .invoke(null, (Object) record);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(
                new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:55"), scanRecord, -50, 0L));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            BleDevice target = null;
            for (int i = 0; i < 300 && target == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(30);
                target = ServiceLocator2.INSTANCE.getHelper().getViewModel().getBleDevice();
            }
            assertTrue("no silent connection to the last device", target != null && "DWARF_T1".equals(target.getName()));
        } finally {
            controller.pause().stop().destroy();
            ServiceLocator2.INSTANCE.refreshDiscovery();
        }
    }
}
