/*
 * Checks how the app view model turns firmware facts into two booleans: the upgrade badge and the
 * forced update. The inputs are the installed firmware, the latest known firmware, the
 * multi-upgrade flag and the server's update type. Each test sets one source value at a time and
 * reads the derived value right away. So each derived value must follow its sources while it has
 * an observer.
 */
package com.belrorel.dwarflab.base;

import static org.junit.Assert.assertEquals;

import com.belrorel.dwarflab.data.bean.camera.FwVersion;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * When the app offers a firmware upgrade (the badge) and when it insists on one (forced update), from the
 * installed firmware the device reports and the newest one known.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpgradeRulesTest {
    private AppViewModel app;

    /**
     * No-op observers keep both derived values active, so they follow their sources as the tests
     * set them.
     */
    @Before
    public void observe() {
        app = App.Companion.appViewModel();
        app.getFirmwareBadgeLive().observeForever(shown -> { });
        app.getForceUpdateLive().observeForever(forced -> { });
    }

    /**
     * Builds a firmware version with the arguments in FwVersion's order; the last argument may be
     * null, as it is for the installed versions below.
     */
    private static FwVersion fw(int major, int minor, int patch, int deviceId, int build, Integer updateId) {
        return new FwVersion(major, minor, patch, deviceId, build, updateId);
    }

    @Test
    public void badgeShowsForAnOlderBuildOfTheSameUpdateLineOrAPendingMultiUpgrade() {
        // Installed 1.4.11 build 6 against latest build 7 of the same line gives the badge; a
        // latest version equal to the installed one does not.
        app.fwVersionLiveValue().setValue(fw(1, 4, 11, 2, 6, null));
        app.getLatestFwLive().setValue(fw(1, 4, 11, 2, 7, null));
        assertEquals(true, app.getFirmwareBadgeLive().getValue());

        app.getLatestFwLive().setValue(fw(1, 4, 11, 2, 6, null));
        assertEquals(false, app.getFirmwareBadgeLive().getValue());

        // Version 2.0.0 is higher but carries update id 9 while the installed one carries none, so
        // no badge; only the multi-upgrade flag brings it back.
        app.getLatestFwLive().setValue(fw(2, 0, 0, 2, 0, 9));
        assertEquals("another update line's firmware is no upgrade", false, app.getFirmwareBadgeLive().getValue());

        app.getMultiFwUpgradeLive().setValue(true);
        assertEquals(true, app.getFirmwareBadgeLive().getValue());
    }

    @Test
    public void updateIsForcedBelowTheDevicesMinimumOrWhenTheServerSaysSo() {
        // Update type 0 leaves forcing to the device's minimum. On device 2, build 6 is forced and
        // build 7 is not, so that minimum lies above build 6 and at most at build 7; device 3 at
        // 1.0.0 is not forced. Type 1 forces the update regardless.
        app.getUpdateTypeLive().setValue(0);
        app.fwVersionLiveValue().setValue(fw(1, 4, 11, 2, 6, null));
        assertEquals(true, app.getForceUpdateLive().getValue());

        app.fwVersionLiveValue().setValue(fw(1, 4, 11, 2, 7, null));
        assertEquals(false, app.getForceUpdateLive().getValue());

        app.fwVersionLiveValue().setValue(fw(1, 0, 0, 3, 0, null));
        assertEquals("a device with no minimum is never forced", false, app.getForceUpdateLive().getValue());

        app.getUpdateTypeLive().setValue(1);
        assertEquals(true, app.getForceUpdateLive().getValue());
    }
}
