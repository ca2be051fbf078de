/*
 * Drives DeviceSearchViewModel directly with three test-owned LiveData sources (Wi-Fi echoes,
 * Bluetooth scan results and a connected flag) and reads back getFilteredDevices. Each test sets
 * any search query or connection state first, then calls shown(), which feeds one fixed set of
 * finds and returns the list that results.
 */
package com.belrorel.dwarflab.ui.fragment.devicesearch;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.MutableLiveData;
import com.belrorel.dwarflab.entity.ConnectType;
import com.belrorel.dwarflab.net.discovery.DeviceInfo;
import com.belrorel.dwarflab.proto.BleProto;
import com.belrorel.lib_base.data.local.ConnectionManager;
import com.clj.fastble.data.BleDevice;
import java.util.Arrays;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.SourceType;

/**
 * The device search list: Wi-Fi echoes and Bluetooth finds of one device make one entry, nameless finds
 * are dropped, a search keeps only the named device, and the device the phone is connected to leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSearchListTest {
    private final MutableLiveData<List<BleProto.DwarfEcho>> wifi = new MutableLiveData<>();
    private final MutableLiveData<List<BleDevice>> ble = new MutableLiveData<>();
    private final MutableLiveData<Boolean> connected = new MutableLiveData<>(false);
    /**
     * Besides the three sources, the view model gets a connect type of AUTO, a callback that does
     * nothing, null and 1000L; the tests vary only the sources, the query and the connected
     * device.
     */
    private final DeviceSearchViewModel search = new DeviceSearchViewModel(
            wifi, ble, connected, () -> ConnectType.AUTO, () -> Unit.INSTANCE, null, 1000L);

    private List<DeviceInfo> shown() {
        // The observer is registered before the sources change, so the filtered list is being
        // observed while they do.
        search.getFilteredDevices().observeForever(list -> { });
        // The Wi-Fi echo " " and the Bluetooth find named "" are the nameless ones; DWARF_A is
        // found on both channels and DWARF_B only over Bluetooth.
        wifi.setValue(Arrays.asList(echo("DWARF_A"), echo(" ")));
        ble.setValue(Arrays.asList(new BleDevice(null, "DWARF_A", -40, null, 0L),
                new BleDevice(null, "DWARF_B", -70, null, 0L), new BleDevice(null, "", -50, null, 0L)));
        return search.getFilteredDevices().getValue();
    }

    private static BleProto.DwarfEcho echo(String name) {
        return BleProto.DwarfEcho.newBuilder().setName(name).build();
    }

    @Test
    public void findsOfOneDeviceMakeOneEntryAndNamelessFindsAreDropped() {
        List<DeviceInfo> list = shown();

        // Five finds reduce to two entries: DWARF_A merged as BOTH, keeping its echo and its
        // Bluetooth RSSI of -40, then DWARF_B as BLE at -70.
        assertEquals(2, list.size());
        DeviceInfo a = list.get(0);
        assertEquals("DWARF_A", a.getName());
        assertEquals(SourceType.BOTH, a.getSourceType());
        assertEquals("DWARF_A", a.getDwarfEcho().getName());
        assertEquals(Integer.valueOf(-40), a.getRssi());
        assertEquals("DWARF_B", list.get(1).getName());
        assertEquals(SourceType.BLE, list.get(1).getSourceType());
    }

    @Test
    public void searchKeepsOnlyTheNamedDevice() {
        search.setSearchQuery("DWARF_B");

        List<DeviceInfo> list = shown();

        assertEquals(1, list.size());
        assertEquals("DWARF_B", list.get(0).getName());
    }

    @Test
    public void connectedDeviceLeavesTheNearbyList() {
        // DWARF_A is recorded as the last hotspot and the phone is marked connected, so DWARF_A is
        // the entry that must leave.
        ConnectionManager.INSTANCE.setLastApSsid("DWARF_A");
        connected.setValue(true);

        List<DeviceInfo> list = shown();

        assertEquals(1, list.size());
        assertEquals("DWARF_B", list.get(0).getName());
    }
}
