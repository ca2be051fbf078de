package com.belrorel.dwarflab.ui.fragment.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.devicestandin.DeviceAlbum;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.data.bean.album.AlbumCreateType;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import java.io.IOException;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import unnamed.DeviceSettings;
import unnamed.IpConfigManager;

/** Job 64: while the device runs a mega-stack, the task centre's mega-stack tab lists the device's mega-stack tasks. */
@RunWith(RobolectricTestRunner.class)
public class TaskListFragmentTest {

    @Test
    public void megaStackTabListsTheDeviceTasks() throws Exception {
        DeviceState state = new DeviceState(2, "scope", "SNMEGA0001");
        TelescopeStandIn device = null;
        for (int tries = 0; device == null; tries++) {
            try {
                device = TelescopeStandIn.start(state, TelescopeStandIn.WS_PORT, TelescopeStandIn.HTTP_PORT);
            } catch (IOException busy) {
                if (tries == 60) throw busy;
                Thread.sleep(500);
            }
        }
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        IpConfigManager.getInstance().setIpAddress("127.0.0.1");
        MyWsManager.Companion.getInstance().updateUrl("127.0.0.1");
        MyWsManager.Companion.getInstance().initConnection();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            // A mega-stack of the M42 session on the device's card runs on the device.
            assertEquals(0, device.startMegaStack(List.of(state.album.list(DeviceAlbum.ASTRO).get(0).srcDir)));
            NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main);
            Bundle args = new Bundle();
            args.putInt("createType", AlbumCreateType.MegaStack.ordinal());
            host.getNavController().navigate(R.id.navigation_task_list, args);
            shadowOf(Looper.getMainLooper()).idle();
            TaskListFragment centre = (TaskListFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();

            boolean listed = false;
            for (int i = 0; i < 200 && !listed; i++) {
                ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
                listed = centre.getMegaStackFragment().getAdapter().getItemCount() == 1;
                if (!listed) Thread.sleep(50);
            }
            assertTrue("the device's mega-stack task is not listed", listed);
            assertEquals("M42", centre.getMegaStackFragment().getAdapter().getItems().get(0).getItems().getAstroMultiImageDetails().getTarget());
        } finally {
            controller.pause().stop().destroy();
            MyWsManager.Companion.getInstance().disconnect(true);
            device.stop();
        }
    }
}
