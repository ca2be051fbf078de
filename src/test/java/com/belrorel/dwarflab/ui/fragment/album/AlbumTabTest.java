package com.belrorel.dwarflab.ui.fragment.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.devicestandin.DeviceAlbum;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo;
import com.belrorel.dwarflab.data.bean.album.MediaSectionInfo;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.DeviceSettings;
import unnamed.IpConfigManager;

/** Job 53, album tab: opening the tab fetches the device's media counts and lists its media by day; the chosen item is deleted on the device. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTabTest {

    @Test
    public void albumTabListsDeviceMediaByDayAndDeletesOnTheDevice() throws Exception {
        // The device stand-in's album: a photo on one day, a photo and an astronomy session on the next.
        DeviceState state = new DeviceState(2, "DWARF3_ALBUM", "SN53");
        TelescopeStandIn device = null;
        for (int i = 0; device == null; i++) {
            try {
                device = TelescopeStandIn.start(state, 0, TelescopeStandIn.HTTP_PORT, TelescopeStandIn.FILE_PORT, 0, 0, 0);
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
            idle();
            NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main);
            host.getNavController().navigate(R.id.navigation_album);
            idle();
            Fragment tab = host.getChildFragmentManager().getPrimaryNavigationFragment();
            assertTrue(String.valueOf(tab), tab instanceof AlbumFragment);
            AlbumViewModel album = new ViewModelProvider(tab).get(AlbumViewModel.class);

            List<MediaSectionInfo> sections = null;
            for (int i = 0; i < 150 && (sections == null || sections.isEmpty() || album.getMediaCounts().getValue().get(0).getCount() == 0); i++) {
                idle();
                Thread.sleep(10);
                sections = album.getSections().getValue();
            }
            assertEquals(3, album.getMediaCounts().getValue().get(0).getCount());
            assertEquals(2, sections.size());
            MediaSectionInfo oneDay = sections.get(0).getItems().size() == 1 ? sections.get(0) : sections.get(1);
            assertEquals(2, (sections.get(0) == oneDay ? sections.get(1) : sections.get(0)).getItems().size());
            MediaItemInfo photo = oneDay.getItems().get(0);
            assertEquals("IMG_0001.jpg", photo.getFileName());
            // Its preview is the device's file, at the address the app builds for it.
            java.net.URL thumbnail = new java.net.URL(photo.getThumbnailUrl());
            assertTrue(javax.imageio.ImageIO.read(thumbnail).getWidth() > 0);

            album.deleteItems(oneDay.getItems());
            for (int i = 0; i < 150 && album.getOperationState().getValue() != AlbumViewModel.ActionState.DeleteSuccess; i++) {
                idle();
                Thread.sleep(10);
            }
            assertEquals(AlbumViewModel.ActionState.DeleteSuccess, album.getOperationState().getValue());
            assertEquals(2, state.album.list(DeviceAlbum.ALL).size());
            assertFalse(Files.exists(state.album.file(photo.getFilePath())));
        } finally {
            controller.pause().stop().destroy();
            device.stop();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
}
