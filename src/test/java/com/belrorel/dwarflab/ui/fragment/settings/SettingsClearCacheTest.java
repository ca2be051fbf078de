/*
 * Tests the Clear cache row on the Settings page. Each test writes a file into the app's cache
 * directory, opens MainActivity, navigates to Settings and presses the ClearCache row with
 * SettingsRoute.press, which returns the row's entry. Pressing the row shows a BottomTipDialog as
 * a child of SettingsFragment. The confirm button empties the cache and updates the row's content
 * to "0 B", while the cancel button leaves the file in place.
 */
package com.belrorel.dwarflab.ui.fragment.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.entity.SettingsEntity;
import com.belrorel.dwarflab.entity.SettingsType;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.dialog.BottomTipDialog;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.DeviceSettings;

/** Settings hub: Clear cache, once confirmed, empties the app's cache folders and the row shows the new size. */
@RunWith(RobolectricTestRunner.class)
public class SettingsClearCacheTest {

    @Test
    public void confirmedClearCacheEmptiesTheCacheAndShowsZero() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        app.initServices();
        // The file sits in a subfolder, so the test also shows that nested folders are emptied.
        File cached = new File(app.getCacheDir(), "thumbs/old.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // The 4096 bytes, 4 KB, give the row a size in KB before clearing.
            out.write(new byte[4096]);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main);
            host.getNavController().navigate(R.id.navigation_settings, new Bundle());
            shadowOf(Looper.getMainLooper()).idle();
            SettingsFragment settings = (SettingsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
            RecyclerView list = settings.getBinding().recyclerView;
            SettingsEntity row = SettingsRoute.press(list, SettingsType.ClearCache);
            // The message carries the row's text, so a failure shows what was displayed.
            assertTrue("the row showed the size held: " + row.getContent(), row.getContent().contains("KB"));

            BottomTipDialog confirm = null;
            // The dialog is looked up among SettingsFragment's child fragments. If more than one
            // is present, the last one is used.
            for (Fragment f : settings.getChildFragmentManager().getFragments()) {
                if (f instanceof BottomTipDialog) confirm = (BottomTipDialog) f;
            }
            confirm.requireView().findViewById(R.id.tv_confirm_dialog_tip).performClick();
            // Clearing is awaited by polling: the loop sleeps 20 ms and idles the main looper
            // until the row reads "0 B" or 60 s pass.
            for (long end = System.currentTimeMillis() + 60_000; !"0 B".equals(row.getContent()) && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Both the file and the displayed size are checked, so the row text is not trusted
            // alone.
            assertFalse("the cached file is gone", cached.exists());
            assertEquals("0 B", row.getContent());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void cancelledClearCacheKeepsTheCache() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        app.initServices();
        // This 2048-byte file sits at the top of the cache directory.
        File cached = new File(app.getCacheDir(), "kept.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main);
            host.getNavController().navigate(R.id.navigation_settings, new Bundle());
            shadowOf(Looper.getMainLooper()).idle();
            SettingsFragment settings = (SettingsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
            SettingsRoute.press(settings.getBinding().recyclerView, SettingsType.ClearCache);
            for (Fragment f : settings.getChildFragmentManager().getFragments()) {
                // Cancel is clicked on every BottomTipDialog found.
                if (f instanceof BottomTipDialog) f.requireView().findViewById(R.id.tv_cancel_dialog_tip).performClick();
            }
            shadowOf(Looper.getMainLooper()).idle();
            // Only the file's existence is checked here, not the row's text.
            assertTrue("the cache is kept", cached.exists());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
