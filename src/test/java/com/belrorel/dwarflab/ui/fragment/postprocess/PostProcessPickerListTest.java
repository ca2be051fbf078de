package com.belrorel.dwarflab.ui.fragment.postprocess;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.devicestandin.DeviceMedia;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.DeviceSettings;
import unnamed.IpConfigManager;

/**
 * The post-processing picker lists the device's astronomy pictures: it asks the device's album service (the
 * device stand-in) and shows one tile per picture with its target.
 */
@RunWith(RobolectricTestRunner.class)
public class PostProcessPickerListTest {

    @Test
    public void pickerShowsTheDevicePictures() throws Exception {
        // The device stand-in's album: besides its own session of M42, one of M31.
        DeviceState state = new DeviceState(2, "DWARF3_PICK", "SN59");
        state.album.addAstro("M31", DeviceMedia.jpeg(640, 480, 0x181020), new ArrayList<>(), 1731759000L + 3600);
        TelescopeStandIn device = null;
        for (int i = 0; device == null; i++) {
            try {
                device = TelescopeStandIn.start(state, 0, TelescopeStandIn.HTTP_PORT);
            } catch (java.io.IOException busy) {
                if (i > 100) throw busy;
                Thread.sleep(200);
            }
        }
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            IpConfigManager.getInstance().setIpAddress("127.0.0.1");
            MainActivity main = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main);
            Bundle args = new Bundle();
            args.putInt("mediaType", 4);
            host.getNavController().navigate(R.id.navigation_post_process_picker, args);

            List<String> shown = new ArrayList<>();
            for (int i = 0; i < 150 && !(shown.contains("M42") && shown.contains("M31")); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(10);
                Fragment page = host.getChildFragmentManager().getPrimaryNavigationFragment();
                shown.clear();
                texts(page.requireView().findViewById(R.id.rv_album), shown);
            }

            assertTrue("tiles show " + shown, shown.contains("M42") && shown.contains("M31"));
        } finally {
            controller.pause().stop().destroy();
            device.stop();
        }
    }

    private static void texts(View view, List<String> into) {
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
    }
}
