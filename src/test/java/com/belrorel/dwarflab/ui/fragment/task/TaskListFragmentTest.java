package com.belrorel.dwarflab.ui.fragment.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.devicestandin.DeviceAlbum;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.DeviceTasks;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import unnamed.DeviceSettings;
import unnamed.IpConfigManager;
import unnamed.StringResourceIds;

/**
 * Job 64: while the device runs a mega-stack, the task centre's mega-stack tab lists the device's mega-stack tasks;
 * deleting the running one stops it on the device, then deletes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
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

            // Its delete, confirmed, stops the running stack on the device, then deletes the task there.
            DeviceTasks.MegaStack stack = state.tasks.megaStacks.get(0);
            androidx.recyclerview.widget.RecyclerView rows = centre.getMegaStackFragment().getBinding().recyclerView;
            for (int i = 0; i < 100 && rows.getChildCount() == 0; i++) {
                ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
            rows.getChildAt(0).findViewById(R.id.llyt_left).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment confirm = controller.get().getSupportFragmentManager().findFragmentByTag("DeleteTipDialog");
            View delete = find(confirm.requireView(), centre.getString(StringResourceIds.action_11));
            while (!delete.isClickable()) delete = (View) delete.getParent();
            delete.performClick();
            for (int i = 0; i < 200 && !state.tasks.megaStacks.isEmpty(); i++) {
                ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
                Thread.sleep(50);
            }
            assertEquals(3, stack.state);
            assertTrue("the stopped task is still on the device", state.tasks.megaStacks.isEmpty());
        } finally {
            controller.pause().stop().destroy();
            MyWsManager.Companion.getInstance().disconnect(true);
            device.stop();
        }
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
