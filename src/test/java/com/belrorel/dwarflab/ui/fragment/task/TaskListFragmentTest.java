package com.belrorel.dwarflab.ui.fragment.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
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
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import unnamed.DeviceSettings;
import unnamed.IpConfigManager;
import unnamed.WsResponseHandles;

/** Job 64: while the device runs a mega-stack, the task centre's mega-stack tab lists the device's mega-stack tasks. */
@RunWith(RobolectricTestRunner.class)
public class TaskListFragmentTest {

    @Test
    public void megaStackTabListsTheDeviceTasks() throws Exception {
        byte[] reply = ("{\"code\":0,\"message\":\"\",\"data\":[{\"mediaType\":7,\"fileName\":\"m31\",\"filePath\":\"/m31\","
                + "\"astroMultiImageDetails\":{\"target\":\"M31\",\"shotsToStack\":100,\"shotsStacked\":40,\"state\":1,\"code\":0,"
                + "\"stackedUrl\":\"\",\"srcStackedPath\":\"\",\"srcDir\":\"/m31\"}}]}").getBytes(StandardCharsets.UTF_8);
        // The device's HTTP port is fixed; another run may hold it for a while.
        HttpServer server = null;
        for (int i = 0; server == null; i++) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8082), 0);
            } catch (java.net.BindException busy) {
                if (i == 40) throw busy;
                Thread.sleep(500);
            }
        }
        server.createContext("/album/list/mediaInfos", exchange -> {
            exchange.getRequestBody().readAllBytes();
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            IpConfigManager.getInstance().setIpAddress("127.0.0.1");
            // The device reports its running task: a multi-night (mega) stack.
            WsCmd cmd = WsCmd.CMD_NOTIFY_EXCLUSIVE_SYSTEM_IO_TASK_STATE;
            BaseProto.WsPacket packet = BaseProto.WsPacket.newBuilder().setMajorVersion(1).setMinorVersion(2)
                    .setDeviceId(2).setModuleId(cmd.getModuleId().ordinal()).setType(WsMessageType.notification.ordinal())
                    .setCmd(cmd.getCmd())
                    .setData(TaskCenterProto.ResNotifyTaskState.newBuilder()
                            .setTaskId(TaskCenterProto.TaskId.TASK_ID_ASTRO_MULTI_STACK).build().toByteString())
                    .build();
            for (WsResponseHandle handle : new ArrayList<>(WsResponseHandles.handles)) {
                handle.onMessage(okio.ByteString.of(packet.toByteArray()));
            }
            shadowOf(Looper.getMainLooper()).idle();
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
            assertEquals("M31", centre.getMegaStackFragment().getAdapter().getItems().get(0).getItems().getAstroMultiImageDetails().getTarget());
        } finally {
            controller.pause().stop().destroy();
            server.stop(0);
        }
    }
}
