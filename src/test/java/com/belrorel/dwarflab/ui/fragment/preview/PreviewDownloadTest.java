package com.belrorel.dwarflab.ui.fragment.preview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.devicestandin.DeviceAlbum;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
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
import unnamed.MediaListTokens;

/** Job 56, download device assets: the preview's download button fetches the device's photo into the phone gallery (DCIM/DWARFLAB). */
@RunWith(RobolectricTestRunner.class)
public class PreviewDownloadTest {

    @Test
    public void downloadSavesTheDevicePhotoToTheGallery() throws Exception {
        // The device stand-in's file server, on the port the app's file addresses use.
        DeviceState state = new DeviceState(2, "DWARF3_GET", "SN56");
        TelescopeStandIn device = null;
        for (int i = 0; device == null; i++) {
            try {
                device = TelescopeStandIn.start(state, 0, 0, TelescopeStandIn.FILE_PORT, 0, 0, 0);
            } catch (java.io.IOException busy) {
                if (i > 100) throw busy;
                Thread.sleep(200);
            }
        }
        DeviceAlbum.Item onDevice = state.album.list(DeviceAlbum.PHOTO).get(0);
        byte[] jpeg = Files.readAllBytes(state.album.file(onDevice.filePath));
        // The phone: 10 GB free, storage access granted; the gallery keeps what is written to the first new entry.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 5_000_000, 2_500_000, 2_500_000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ShadowContentResolver gallery = shadowOf(resolver);
        gallery.setNextDatabaseIdForInserts(0);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        Uri images = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        gallery.registerOutputStream(Uri.parse(images + "/1"), saved);
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            IpConfigManager.getInstance().setIpAddress("127.0.0.1");
            MainActivity main = controller.get();
            idle(100);
            MediaItemInfo photo = PhotoPreviewTest.item(onDevice);
            Bundle args = new Bundle();
            args.putString("mediaListToken", MediaListTokens.INSTANCE.encode(Collections.singletonList(photo)));
            args.putInt("position", 0);
            args.putBoolean("isFromMegaList", false);
            NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main);
            host.getNavController().navigate(R.id.navigation_preview, args);
            idle(200);
            PreviewFragment preview = (PreviewFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();

            preview.getBinding().i.performClick();
            for (int i = 0; i < 200 && preview.getViewModel().getOperationState().getValue()
                    != PreviewViewModel.OperationState.DownloadSuccess; i++) {
                idle(20);
                Thread.sleep(10);
            }

            String served = new String(state.logFile(), java.nio.charset.StandardCharsets.UTF_8);
            assertTrue(served, served.contains("file " + onDevice.filePath));
            assertEquals(PreviewViewModel.OperationState.DownloadSuccess, preview.getViewModel().getOperationState().getValue());
            ShadowContentResolver.InsertStatement entry = gallery.getInsertStatements().get(0);
            assertEquals(images, entry.getUri());
            assertEquals("DCIM/DWARFLAB", entry.getContentValues().getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
            assertTrue(entry.getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME).startsWith("IMG_0002_"));
            assertArrayEquals(jpeg, saved.toByteArray());
        } finally {
            controller.pause().stop().destroy();
            device.stop();
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
