package com.belrorel.dwarflab.ui.fragment.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.data.bean.camera.FwVersion;
import com.belrorel.dwarflab.data.http.response.FirmVersionResp;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import kotlin.Pair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.DeviceSettings;
import unnamed.GsonHolder;
import unnamed.IpConfigManager;

/** Job 78's branches (the whole job runs in FirmwareUpgradeTest): older firmware takes the package over SFTP; a damaged package is refused. */
@RunWith(RobolectricTestRunner.class)
public class OTAUpgradeFragmentTest {
    private TelescopeStandIn device;
    private ActivityController<MainActivity> controller;
    private OTAUpgradeFragment page;
    private File firmware;

    @Before
    public void openUpgradePage() throws Exception {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        // The upload goes to the device's own HTTP port on the address the app holds for it.
        for (int i = 0; device == null; i++) {
            try {
                device = TelescopeStandIn.start(new DeviceState(2, "scope", "SN78"), TelescopeStandIn.WS_PORT,
                        TelescopeStandIn.HTTP_PORT, 0, TelescopeStandIn.UPDATE_PORT, TelescopeStandIn.SFTP_PORT, 0);
            } catch (IOException busy) {
                if (i == 60) throw busy;
                Thread.sleep(500);
            }
        }
        IpConfigManager.getInstance().setIpAddress("127.0.0.1");
        App.Companion.getBoxInstance().getDeviceId().setValue(2);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        Bundle args = new Bundle();
        args.putParcelable("fwVersion", new FwVersion(1, 0, 0, 2, 1, null));
        host.getNavController().navigate(R.id.navigation_ota_upgrade, args);
        idle(100);
        page = (OTAUpgradeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        firmware = File.createTempFile("dwarf_fw_1.2.3", ".bin");
        Files.write(firmware.toPath(), "firmware 1.2.3 for device 2".getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void close() throws Exception {
        controller.pause().stop().destroy();
        device.stop();
        firmware.delete();
    }

    /** The cloud's answer for the package, as the version check receives it. */
    private Pair<Boolean, FirmVersionResp> release(String md5) {
        return new Pair<>(true, GsonHolder.gson().fromJson("{\"deviceId\":2,\"version\":\"1.2.3\",\"fileMd5\":\"" + md5
                + "\",\"fileName\":\"" + firmware.getName() + "\",\"fileSize\":" + firmware.length() + ",\"isFullUpgrade\":true}",
                FirmVersionResp.class));
    }

    @Test
    public void olderFirmwareTakesThePackageOverSftpAndInstallsIt() throws Exception {
        // A device of the first kind on firmware up to 1.9.9.1: the package goes to its /tmp over SFTP, then the
        // device is asked to install the version the check named.
        App.Companion.getBoxInstance().getDeviceId().setValue(1);
        OTAUpgradeViewModel upgrade = page.getViewModel();
        upgrade.setFirmwarePath(firmware.getAbsolutePath());
        upgrade.setUpgradeVersion("1.2.3");
        upgrade.getFirmwareResponse().setValue(release(""));

        upgrade.getUpgradeState().setValue(UpgradeState.Upgrade);

        assertTrue("no success dialog", waitFor(() -> page.getChildFragmentManager().findFragmentByTag(page.getSuccessDialogTag()) != null));
        synchronized (device.state()) {
            assertEquals(2, device.state().fwMinor);
            assertEquals(3, device.state().fwPatch);
        }
    }

    @Test
    public void packageThatArrivesDamagedIsRefusedAndTheFailureDialogSaysSo() throws Exception {
        OTAUpgradeViewModel upgrade = page.getViewModel();
        upgrade.setFirmwarePath(firmware.getAbsolutePath());
        upgrade.getFirmwareResponse().setValue(release("00000000000000000000000000000000"));

        upgrade.getUpgradeState().setValue(UpgradeState.Upgrade);

        assertTrue("no failure dialog", waitFor(() -> page.getChildFragmentManager().findFragmentByTag(page.getFailDialogTag()) != null));
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                page.getChildFragmentManager().findFragmentByTag(page.getFailDialogTag());
        idle(100);
        String shown = texts(dialog.getDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains(page.getString(R.string.errorcode_110)));
        synchronized (device.state()) {
            assertEquals(0, device.state().fwMinor);
        }
    }

    private static String texts(android.view.View view) {
        if (view instanceof android.widget.TextView) return ((android.widget.TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) all.append(texts(group.getChildAt(i)));
        }
        return all.toString();
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            idle(100);
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
