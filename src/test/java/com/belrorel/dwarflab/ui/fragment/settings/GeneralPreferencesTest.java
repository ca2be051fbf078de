/*
 * Exercises the General settings pages of MainActivity without a device. openGeneral builds the
 * activity and navigates to General. Each test clicks rows through click, which lays out the list
 * first, and reads pages through current. It then checks the stores the app reads and the text
 * General shows after popping back. One test uses native graphics and a paused choreographer to
 * wait for the joystick page's Lottie demo.
 */
package com.belrorel.dwarflab.ui.fragment.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.entity.SettingsType;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import unnamed.DeviceSettings;
import unnamed.DefaultDevice;
import unnamed.SpeedMode;
import unnamed.TemperatureUtils;
import unnamed.VoiceNavigationSettings;

/** General preferences: each choice picked on its page is stored where the app reads it, and General shows it. */
@RunWith(RobolectricTestRunner.class)
public class GeneralPreferencesTest {

    private ActivityController<MainActivity> controller;
    private NavController nav;
    private NavHostFragment host;

    @Before
    public void openGeneral() {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        host = (NavHostFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        nav = host.getNavController();
        // General is pushed directly. The Light test instead reaches it from the Settings tab
        // through SettingsRoute.
        nav.navigate(R.id.navigation_general, new Bundle());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        // AppCompatDelegate's default night mode is static. Without this reset, a test that picks
        // Light would leave MODE_NIGHT_NO for the next test.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
    }

    @Test
    public void temperatureUnitAndJoystickStyleAreStoredReadAndShown() {
        GeneralFragment general = (GeneralFragment) current();
        // Row 1 of General opens the temperature unit page, where row 1 is Fahrenheit. The same
        // general fragment is read after popBackStack and is expected to show settings_general_16.
        click(general.getBinding().recyclerView, 1);
        click(((TemperatureUnitFragment) current()).getBinding().recyclerView, 1);
        assertTrue("Fahrenheit is what the readings use", TemperatureUtils.INSTANCE.useFahrenheit());
        nav.popBackStack();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(controller.get().getString(R.string.settings_general_16), general.getTemperatureEntity().getContent());

        click(general.getBinding().recyclerView, 3);
        // Using the ordinal ties the list's row order to SpeedMode's declaration order.
        click(((JoystickControlFragment) current()).getBinding().recyclerView, SpeedMode.GEAR_SPEED.ordinal());
        assertEquals(SpeedMode.GEAR_SPEED, DefaultDevice.INSTANCE.getSpeedMode());
        nav.popBackStack();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(controller.get().getString(R.string.settings_87), general.getJoystickEntity().getContent());
    }

    /** The joystick page, from General's row and drawn as on a phone, shows its usage demo while the demos take turns. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void joystickPageShowsItsDemo() {
        ShadowChoreographer.setPaused(true); // frames come as the clock runs, as on a phone
        click(((GeneralFragment) current()).getBinding().recyclerView, 3);
        // The demo's animation is parsed on a background thread, in real time: wait for it as the clock runs.
        long end = System.currentTimeMillis() + 30_000;
        LottieAnimationView demo;
        do {
            // The demo is looked up again each round, as its row may be bound only after later
            // frames. The loop gives up after 30 s of real time, and the assert repeats the
            // condition so that case fails.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            demo = ((JoystickControlFragment) current()).getBinding().recyclerView.findViewById(R.id.lottieUsageDemo);
        } while (!(demo != null && demo.isShown() && demo.getComposition() != null) && System.currentTimeMillis() < end);
        assertTrue("no demo shown", demo != null && demo.isShown() && demo.getComposition() != null);
    }

    /** From the Settings tab: General's appearance row, then the row the user sees labelled Light. */
    @Test
    public void lightAppearanceIsStoredAndSwitchesNightModeOff() {
        GeneralFragment general = (GeneralFragment) SettingsRoute.open(controller.get(), SettingsType.General);
        click(general.getBinding().recyclerView, 2);
        AppearanceFragment appearance = (AppearanceFragment) current();
        // From the visible Light label, the test climbs to its nearest ancestor with a click
        // listener. If the label is missing, labelled returns null and the climb throws.
        View row = labelled(appearance.requireView(), controller.get().getString(R.string.settings_general_10));
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        assertSame("the Light label is not inside the row the page listens on", appearance.getBinding().lightLayout, row);
        row.performClick();
        assertEquals(1, DeviceSettings.INSTANCE.getAppearance());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    /** The stored appearance (unset is dark) applies from the start, before any choice on the page. */
    @Test
    public void storedAppearanceAppliesAtLaunch() {
        int stored = DeviceSettings.INSTANCE.getAppearance();
        // Expected mapping: 0 gives MODE_NIGHT_YES, 1 gives MODE_NIGHT_NO, anything else
        // FOLLOW_SYSTEM. For example, stored 0 also requires the night bit in the activity's
        // configuration.
        assertEquals(stored == 0 ? AppCompatDelegate.MODE_NIGHT_YES : stored == 1 ? AppCompatDelegate.MODE_NIGHT_NO
                : AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        assertEquals(stored == 0, (controller.get().getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES);
    }

    @Test
    public void stepByStepVoiceNavigationIsStored() {
        // Navigates straight to the voice navigation page, where row 1 is STEP_BY_STEP.
        nav.navigate(R.id.navigation_voice_navigation_mode, new Bundle());
        shadowOf(Looper.getMainLooper()).idle();
        click(((VoiceNavigationModeFragment) current()).getBinding().recyclerView, 1);
        assertEquals(VoiceNavigationSettings.Mode.STEP_BY_STEP, VoiceNavigationSettings.INSTANCE.getMode());
    }

    private static View labelled(View view, String text) {
        // Depth-first, and the first match wins. contentEquals compares against the label's
        // CharSequence, so styled text matches too. Hidden views are skipped.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = labelled(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private Fragment current() {
        // The page on top of the nav host, which may be null before any navigation has run.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Presses the row at position as the user does, and lets the page react. */
    private static void click(RecyclerView list, int position) {
        // The list is measured and laid out at 480×1600 px so it binds view holders. A position
        // outside that area has no holder, and the click then throws NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs the click's navigation or store update before the caller reads the result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
