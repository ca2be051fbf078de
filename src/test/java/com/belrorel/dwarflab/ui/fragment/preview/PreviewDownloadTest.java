/*
 * A single Robolectric test runs the album tab's select-and-download flow against a local device
 * server and a shadowed phone gallery. It checks that the file the server sent is the one written
 * to MediaStore, with the expected relative path, display-name prefix and bytes. The server and
 * the activity are started inside the test and stopped in finally, so they are stopped even when
 * an assertion fails.
 */
package com.belrorel.dwarflab.ui.fragment.preview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import com.belrorel.devicestandin.DeviceAlbum;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.album.AlbumFragment;
import com.belrorel.dwarflab.ui.fragment.album.AlbumScreen;
import com.belrorel.dwarflab.ui.fragment.album.AlbumViewModel;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowStatFs;
import unnamed.DeviceSettings;
import unnamed.IpConfigManager;

/** Download device assets: a photo selected in the album tab and downloaded there lands in the phone gallery (DCIM/DWARFLAB). */
@RunWith(RobolectricTestRunner.class)
public class PreviewDownloadTest {

    @Test
    public void downloadSavesTheDevicePhotoToTheGallery() throws Exception {
        // The device stand-in's album and file server, on the ports the app uses.
        DeviceState state = new DeviceState(2, "DWARF3_GET", "SN56");
        // Started before the activity is built, so the album has content by the time the tab loads
        // it.
        TelescopeStandIn device = TelescopeStandIn.start(state, 0, TelescopeStandIn.HTTP_PORT, TelescopeStandIn.FILE_PORT, 0, 0, 0);
        DeviceAlbum.Item onDevice = state.album.list(DeviceAlbum.PHOTO).get(0);
        // The expected bytes are read straight from the device album's storage, so the comparison
        // does not depend on how the app fetched them.
        byte[] jpeg = Files.readAllBytes(state.album.file(onDevice.filePath));
        // The phone: 10 GB free, storage access granted; the gallery keeps what is written to the first new entry.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 5_000_000, 2_500_000, 2_500_000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ShadowContentResolver gallery = shadowOf(resolver);
        // The shadow numbers each insert by incrementing this id first, so the first insert
        // returns id 1: the ".../1" Uri registered below.
        gallery.setNextDatabaseIdForInserts(0);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        Uri images = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        // Opening that Uri for writing hands back saved, which captures what the app writes.
        gallery.registerOutputStream(Uri.parse(images + "/1"), saved);
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            // The address is set after the activity is built and before the album tab opens.
            IpConfigManager.getInstance().setIpAddress("127.0.0.1");
            MainActivity main = controller.get();
            idle(100);
            // The album tab: select mode, the photo's tile, then download.
            AlbumFragment album = AlbumScreen.open(main);
            album.requireView().findViewById(R.id.btn_select_mode).performClick();
            View tile = AlbumScreen.tile(album, medium -> onDevice.filePath.equals(medium.getFilePath()));
            tile.performClick();
            idle(50);
            album.requireView().findViewById(R.id.iv_download_fragment_album).performClick();
            // ViewModelProvider keyed on the fragment returns the same AlbumViewModel instance the
            // fragment uses, so this LiveData reflects the fragment's download.
            MutableLiveData<AlbumViewModel.ActionState> done = new ViewModelProvider(album).get(AlbumViewModel.class).getOperationState();
            // Polls until DownloadSuccess or 60 s, running 20 ms of looper time and sleeping 10 ms
            // in real time on each pass.
            for (long end = System.currentTimeMillis() + 60_000; done.getValue() != AlbumViewModel.ActionState.DownloadSuccess && System.currentTimeMillis() < end; ) {
                idle(20);
                Thread.sleep(10);
            }

            String served = new String(state.logFile(), java.nio.charset.StandardCharsets.UTF_8);
            assertTrue(served, served.contains("file " + onDevice.filePath));
            assertEquals(AlbumViewModel.ActionState.DownloadSuccess, done.getValue());
            // The first insert is the gallery entry that received id 1 and therefore the
            // registered stream.
            ShadowContentResolver.InsertStatement entry = gallery.getInsertStatements().get(0);
            assertEquals(images, entry.getUri());
            assertEquals("DCIM/DWARFLAB", entry.getContentValues().getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
            assertTrue(entry.getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME).startsWith("IMG_0002_"));
            // The bytes written through the gallery must equal the device's file byte for byte.
            assertArrayEquals(jpeg, saved.toByteArray());
        } finally {
            // The activity is torn down first and then the server is stopped, on every exit from
            // the try.
            controller.pause().stop().destroy();
            device.stop();
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
