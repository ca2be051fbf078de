/*
 * Checks where NfcEntryActivity sends a scanned tag that carries a device name. With consent not
 * given it starts SplashActivity, keeping the NDEF_DISCOVERED action, and finishes. With consent
 * given it starts MainActivity, which, on receiving that intent, moves its navigation graph to
 * device search with the tag's name as the deviceName argument. Both tests build the scan intent
 * with tag(), which also asserts that the manifest resolves it to NfcEntryActivity alone.
 */
package com.belrorel.dwarflab.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ResolveInfo;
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
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.DeviceSettings;

/** A tag the app wrote, scanned, goes to the splash while consent is pending, else to the main screen, which searches for its device. */
@RunWith(RobolectricTestRunner.class)
public class NfcEntryActivityTest {

    /**
     * A tag as the app's own writer (NFCViewModel) fills it, scanned while the app is not in front: Android
     * dispatches on the first record, so the intent's data is that record's type, and the manifest picks the activity.
     */
    private static Intent tag(String deviceName) {
        // The application supplies the package name and the NFC URI prefix used in the records.
        App app = (App) RuntimeEnvironment.getApplication();
        // The name becomes the payload of the first record, encoded as UTF-8.
        byte[] name = deviceName.getBytes(StandardCharsets.UTF_8);
        // There are three records: the external-type record with the name, an application record
        // for this package, and a URI made of the app's NFC prefix followed by the name.
        NdefMessage message = new NdefMessage(new NdefRecord[] {
                NdefRecord.createExternal("app.telescope.example", "nfc", name),
                NdefRecord.createApplicationRecord(app.getPackageName()),
                NdefRecord.createUri(app.getNfcUriPrefix() + deviceName)});
        // The whole message is also placed in EXTRA_NDEF_MESSAGES as a Parcelable array, where the
        // activity can read the records.
        Intent scan = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED, message.getRecords()[0].toUri())
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new Parcelable[] {message});
        // Resolution goes through the manifest's filters and exactly one handler,
        // NfcEntryActivity, is required. Setting its class makes the intent explicit for
        // buildActivity.
        List<ResolveInfo> handlers = app.getPackageManager().queryIntentActivities(scan, 0);
        assertEquals("the app's own tag finds no activity", 1, handlers.size());
        assertEquals(NfcEntryActivity.class.getName(), handlers.get(0).activityInfo.name);
        return scan.setClassName(app, handlers.get(0).activityInfo.name);
    }

    @Test
    public void tagBeforeConsentGoesToSplash() {
        // The consent flag is process-wide, so this test sets it itself; services are not started
        // here, as on a launch before consent.
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(false);
        // Only create runs, so both the forward and the finish are expected from onCreate alone.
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
        // Grants the Bluetooth, location and nearby Wi-Fi permissions in advance, so the test
        // never has to answer a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            // Lets MainActivity settle first, so the main screen is already running when the tag
            // arrives.
            shadowOf(Looper.getMainLooper()).idle();
            NfcEntryActivity entry = Robolectric.buildActivity(NfcEntryActivity.class, tag("DWARF_X")).create().get();
            Intent next = shadowOf(entry).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(entry.isFinishing());

            // The forwarded intent reaches the running MainActivity through onNewIntent. The
            // looper's clock is then advanced 400 ms so that work posted with a delay of up to
            // that long runs.
            controller.newIntent(next);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            NavController nav = ((NavHostFragment) controller.get().getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main)).getNavController();
            assertEquals(R.id.navigation_device_search, nav.getCurrentDestination().getId());
            // The tag's name must arrive as the deviceName argument of the current back stack
            // entry.
            assertEquals("DWARF_X", nav.getCurrentBackStackEntry().getArguments().getString("deviceName"));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
