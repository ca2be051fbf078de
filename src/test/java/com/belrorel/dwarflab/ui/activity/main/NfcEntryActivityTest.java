package com.belrorel.dwarflab.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.os.Parcelable;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.ui.activity.splash.SplashActivity;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.DeviceSettings;

/** Job 2: a scanned NFC tag goes to the splash while consent is pending, else to the main screen, which searches for its device. */
@RunWith(RobolectricTestRunner.class)
public class NfcEntryActivityTest {

    private static Intent tag(String deviceName) {
        NdefRecord record = NdefRecord.createMime("application/octet-stream", deviceName.getBytes(StandardCharsets.UTF_8));
        return new Intent(RuntimeEnvironment.getApplication(), NfcEntryActivity.class)
                .setAction(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new Parcelable[] {new NdefMessage(record)});
    }

    @Test
    public void tagBeforeConsentGoesToSplash() {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(false);
        NfcEntryActivity entry = Robolectric.buildActivity(NfcEntryActivity.class, tag("DWARF_X")).create().get();

        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(NfcAdapter.ACTION_NDEF_DISCOVERED, next.getAction());
        assertTrue(entry.isFinishing());
    }

    /** Consent given, the main screen on the device tab: it searches for the device the tag names. */
    @Test
    public void tagAfterConsentSearchesForTheNamedDevice() {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            NfcEntryActivity entry = Robolectric.buildActivity(NfcEntryActivity.class, tag("DWARF_X")).create().get();
            Intent next = shadowOf(entry).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(entry.isFinishing());

            controller.newIntent(next);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            NavController nav = ((NavHostFragment) controller.get().getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main)).getNavController();
            assertEquals(R.id.navigation_device_search, nav.getCurrentDestination().getId());
            assertEquals("DWARF_X", nav.getCurrentBackStackEntry().getArguments().getString("deviceName"));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
