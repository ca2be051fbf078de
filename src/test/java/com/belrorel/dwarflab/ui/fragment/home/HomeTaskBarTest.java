package com.belrorel.dwarflab.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.data.bean.album.AlbumCreateType;
import com.belrorel.dwarflab.data.bean.ws.WsCmd;
import com.belrorel.dwarflab.data.bean.ws.WsMessageType;
import com.belrorel.dwarflab.data.websocket.WsResponseHandle;
import com.belrorel.dwarflab.proto.BaseProto;
import com.belrorel.dwarflab.proto.TaskCenterProto;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.DeviceSettings;
import unnamed.WsResponseHandles;

/** Job 26: the device reports a running mega-stack task; Home shows the task bar, and a tap opens the task centre on mega-stacks. */
@RunWith(RobolectricTestRunner.class)
public class HomeTaskBarTest {

    @Test
    public void runningDeviceTaskOpensItsTaskList() {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main);
            View home = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
            WsCmd cmd = WsCmd.CMD_NOTIFY_EXCLUSIVE_SYSTEM_IO_TASK_STATE;
            BaseProto.WsPacket packet = BaseProto.WsPacket.newBuilder().setMajorVersion(1).setMinorVersion(2)
                    .setDeviceId(2).setModuleId(cmd.getModuleId().ordinal()).setType(WsMessageType.notification.ordinal())
                    .setCmd(cmd.getCmd())
                    .setData(TaskCenterProto.ResNotifyTaskState.newBuilder()
                            .setTaskId(TaskCenterProto.TaskId.TASK_ID_ASTRO_MULTI_STACK).build().toByteString())
                    .build();
            // The frame goes to every registered handle, as the WebSocket listener hands it on.
            for (WsResponseHandle handle : new ArrayList<>(WsResponseHandles.handles)) {
                handle.onMessage(okio.ByteString.of(packet.toByteArray()));
            }
            shadowOf(Looper.getMainLooper()).idle();
            View taskBar = home.findViewById(R.id.ll_task);
            assertEquals(View.VISIBLE, taskBar.getVisibility());

            taskBar.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            NavController nav = host.getNavController();
            assertEquals(R.id.navigation_task_list, nav.getCurrentDestination().getId());
            assertEquals(AlbumCreateType.MegaStack.ordinal(), nav.getCurrentBackStackEntry().getArguments().getInt("createType"));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
