/*
 * Tests the first start of SplashActivity. After the splash delay a consent dialog tagged
 * PolicyDialog appears, and its two buttons decide whether MainActivity is started. The before
 * hook clears the shared consent flag so both tests see the dialog. showConsent builds the splash
 * and advances looper time one second so the delayed dialog shows, and click presses a button in
 * it. On agreeing, the intent the splash recorded is built into MainActivity to check that the
 * device tab and HomeFragment are shown.
 */
package com.belrorel.dwarflab.ui.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.home.HomeFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import unnamed.DeviceSettings;

/** The program's start: the splash, the consent dialog, and MainActivity on the device tab. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void firstStart() {
        // The consent flag lives in a process-wide object; each test starts as a first start.
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(false);
    }

    private SplashActivity showConsent() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // idleFor moves virtual time one second forward, long enough for the delayed dialog; a
        // plain idle would run only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return splash;
    }

    private static void click(SplashActivity splash, int id) {
        // Looked up by tag in the splash's own manager; a null means the dialog never showed,
        // which the assertion message names.
        DialogFragment dialog = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("PolicyDialog");
        assertNotNull("the consent dialog shows after the splash delay", dialog);
        dialog.requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void agreeingOpensMainActivityOnTheDeviceTab() {
        SplashActivity splash = showConsent();
        click(splash, R.id.item_confirm);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself after starting MainActivity.
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        assertEquals(R.id.navigation_device, nav.getSelectedItemId());
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        // The primary navigation fragment of the nav host's child manager is the destination on
        // screen.
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(shown instanceof HomeFragment);
    }

    @Test
    public void disagreeingFinishesWithoutOpeningMain() {
        SplashActivity splash = showConsent();
        click(splash, R.id.item_cancel);

        assertTrue(splash.isFinishing());
        // getNextStartedActivity returns null when nothing was started.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
