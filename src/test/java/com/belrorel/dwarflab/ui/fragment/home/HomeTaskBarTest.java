package com.belrorel.dwarflab.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.devicestandin.DeviceAlbum;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.data.bean.album.AlbumCreateType;
import com.belrorel.dwarflab.data.websocket.stateinfo.StateInfoWsResponseHandle;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.DeviceSettings;
import unnamed.IpConfigManager;

/** The device runs a task; Home shows the task bar, and a tap opens the task centre on that task kind. */
@RunWith(RobolectricTestRunner.class)
public class HomeTaskBarTest {

    static boolean within(long millis, BooleanSupplier condition) throws InterruptedException {
        // The app's clock moves on as the waiting does; at least a minute of real time passes (a loaded machine).
        for (long waited = 0, end = System.currentTimeMillis() + 60_000; waited < millis || System.currentTimeMillis() < end; waited += 20, Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) return true;
        }
        return condition.getAsBoolean();
    }

    /** The device stand-in with a state, and the app linked to it, open on Home. */
    static final class Linked implements AutoCloseable {
        final TelescopeStandIn device;
        final ActivityController<MainActivity> controller;
        final NavHostFragment host;
        final View home;

        /** The device stand-in runs with [state]; the app links to it and opens on Home once the device's state arrived. */
        Linked(DeviceState state) throws Exception {
            device = TelescopeStandIn.start(state, TelescopeStandIn.WS_PORT, TelescopeStandIn.HTTP_PORT);
            DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
            ((App) RuntimeEnvironment.getApplication()).initServices();
            IpConfigManager.getInstance().setIpAddress("127.0.0.1");
            MyWsManager.Companion.getInstance().updateUrl("127.0.0.1");
            MyWsManager.Companion.getInstance().initConnection();
            // The app is connected when MainActivity opens.
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            assertTrue("the device's state did not reach the app",
                    within(10000, () -> StateInfoWsResponseHandle.INSTANCE.requestDeviceStateInfo().getValue() != null));
            host = (NavHostFragment) controller.get().getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main);
            home = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
        }

        /** Taps the task bar once the device's running task shows there; returns where the app went. */
        NavController tapTaskBar() throws Exception {
            View taskBar = home.findViewById(R.id.ll_task);
            assertTrue("no task bar", within(5000, () -> taskBar.getVisibility() == View.VISIBLE));
            taskBar.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return host.getNavController();
        }

        @Override
        public void close() throws Exception {
            controller.pause().stop().destroy();
            MyWsManager.Companion.getInstance().disconnect(true);
            device.stop();
        }
    }

    @Test
    public void runningDeviceTaskOpensItsTaskList() throws Exception {
        DeviceState state = new DeviceState(2, "scope", "SNTASK0001");
        try (Linked app = new Linked(state)) {
            // A mega-stack of the session on the device's card starts on the device.
            assertEquals(0, app.device.startMegaStack(List.of(state.album.list(DeviceAlbum.ASTRO).get(0).srcDir)));

            NavController nav = app.tapTaskBar();
            assertEquals(R.id.navigation_task_list, nav.getCurrentDestination().getId());
            assertEquals(AlbumCreateType.MegaStack.ordinal(), nav.getCurrentBackStackEntry().getArguments().getInt("createType"));
        }
    }
}
