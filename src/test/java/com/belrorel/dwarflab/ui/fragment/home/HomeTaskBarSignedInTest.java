package com.belrorel.dwarflab.ui.fragment.home;

import static org.junit.Assert.assertEquals;

import androidx.navigation.NavController;
import com.belrorel.devicestandin.DeviceAlbum;
import com.belrorel.devicestandin.DeviceMedia;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.base.LaterStartApp;
import com.belrorel.dwarflab.data.bean.album.AlbumCreateType;
import com.belrorel.dwarflab.data.bean.ws.request.WsStartPanoramaStitchUploadReq;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 26 for a signed-in user (a class of its own: the app's process-wide state of one task-bar run must not
 * carry into another): the user's panorama upload on the device opens the task centre on panoramas.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTaskBarSignedInTest {

    /**
     * The signed-in user's panorama uploads on the device (the upload the post-process page starts with the user's
     * id): the task bar opens the task centre on panoramas, since the upload is this user's.
     */
    @Test
    @Config(application = LaterStartApp.class)
    public void signedInUsersPanoramaUploadOpensThePanoramaTasks() throws Exception {
        DeviceState state = new DeviceState(2, "scope", "SNTASK0002");
        state.album.add(DeviceAlbum.PANORAMA, "PANO_0001.jpg", DeviceMedia.jpeg(640, 320, 0x3A6E4C), null, 1_700_000_000L);
        try (HomeTaskBarTest.Linked app = new HomeTaskBarTest.Linked(state)) {
            String user = App.Companion.getInstance().getLoginSession().getValue().getUserId();
            MyWsManager.Companion.getInstance().sendBytes(new WsStartPanoramaStitchUploadReq(1L, user, "PANO_0001", "ak", "sk",
                    "token", "bucket", "panorama/", "app", "", 0).getWsPacketByteString());

            NavController nav = app.tapTaskBar();
            assertEquals(R.id.navigation_task_list, nav.getCurrentDestination().getId());
            assertEquals(AlbumCreateType.Panorama.ordinal(), nav.getCurrentBackStackEntry().getArguments().getInt("createType"));
        }
    }
}
