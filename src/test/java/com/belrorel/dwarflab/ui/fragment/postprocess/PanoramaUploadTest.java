package com.belrorel.dwarflab.ui.fragment.postprocess;

import static com.belrorel.dwarflab.ui.fragment.user.AccountScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.cloudstandin.CloudStandIn;
import com.belrorel.devicestandin.DeviceAlbum;
import com.belrorel.devicestandin.DeviceMedia;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.data.bean.album.AlbumCreateType;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.album.AlbumScreen;
import com.belrorel.dwarflab.ui.fragment.task.TaskListFragment;
import com.belrorel.dwarflab.ui.fragment.user.AccountScreens;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;
import unnamed.ConfigStore;
import unnamed.IpConfigManager;
import unnamed.PinLogger;

/**
 * Signed in: a panorama on the device, picked from the album's panorama tile, is uploaded by the app
 * (the device compresses it, the phone fetches the archive and puts it in the cloud's bucket), and the cloud's
 * task on it is listed in the task centre's panorama tab.
 */
@RunWith(RobolectricTestRunner.class)
public class PanoramaUploadTest {

    @Test
    public void panoramaIsUploadedAndListed() throws Exception {
        // a phone with 100 MB free (blocks of 4 KB), too little for the phone's own upload
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 5_000_000, 25_000, 25_000);
        try (SignedIn app = new SignedIn(new DeviceState(2, "DWARF3_PANO", "SN61"))) {
            PanoProcessPreviewFrag preview = (PanoProcessPreviewFrag) app.page();
            // Not in the cloud yet: the preview shows the device's picture, and no failure.
            WebView web = preview.requireView().findViewById(R.id.fl_web);
            waitFor("the device's picture", () -> shadowOf(web).getLastLoadedUrl() != null);
            idle();
            assertNull(app.controller.get().findViewById(com.google.android.material.R.id.snackbar_text));
            PanoramaUploadDialog upload = app.openUpload();
            // The phone's choice is greyed, and a finger on it starts nothing.
            assertFalse(upload.requireView().findViewById(R.id.btn_upload_normal).isEnabled());
            Finger.tap(upload.requireView().findViewById(R.id.flUploadNormal));
            assertNull(upload.getChildFragmentManager().findFragmentByTag("showTipDialog"));
            upload.requireView().findViewById(R.id.iv_close).performClick();
            ShadowStatFs.registerStats(Environment.getDataDirectory(), 5_000_000, 2_500_000, 2_500_000); // 10 GB free now
            upload = app.openUpload();
            // The user has room in the cloud, on the device and on the phone: both choices are offered.
            assertEquals(View.GONE, upload.requireView().findViewById(R.id.tv_error).getVisibility());
            assertTrue(upload.requireView().findViewById(R.id.btn_upload).isEnabled());
            assertTrue(upload.requireView().findViewById(R.id.btn_upload_normal).isEnabled());
            upload.requireView().findViewById(R.id.flUploadNormal).performClick();
            idle();
            Fragment tip = upload.getChildFragmentManager().findFragmentByTag("showTipDialog");
            find(tip.requireView(), preview.getString(R.string.action_5)).performClick();

            // The app's upload ends with the task bar; it opens the task centre on panoramas, where the cloud's task is.
            CloudStandIn cloud = app.cloud;
            for (int i = 0; i < 5 && cloud.state().objectKeys().stream().noneMatch(k -> k.endsWith(".zip")); i++) {
                waitFor("the upload", () -> cloud.state().objectKeys().stream().anyMatch(k -> k.endsWith(".zip")));
            }
            View bar = preview.requireView().findViewById(R.id.item_enter_tasks);
            waitFor("the task bar", () -> bar.getVisibility() == View.VISIBLE);
            bar.performClick();
            idle();
            assertEquals(R.id.navigation_task_list, app.nav().getCurrentDestination().getId());
            TaskListFragment centre = (TaskListFragment) app.page();
            waitFor("the panorama's task", () -> centre.getPanorMosicFragment().getBinding().llytContent.getChildCount() == 1);
            // The task is named after the panorama, as the device names it.
            TextView name = centre.getPanorMosicFragment().getBinding().llytContent.getChildAt(0).findViewById(R.id.tv_name);
            assertEquals("PANO_0001", name.getText().toString());
        }
    }

    @Test
    public void signedOutUploadOpensLogin() throws Exception {
        try (SignedIn app = new SignedIn(new DeviceState(2, "DWARF3_PANO", "SN61"), false)) {
            PanoProcessPreviewFrag preview = (PanoProcessPreviewFrag) app.page();
            // Signed out, the upload asks for a login, whose confirm opens the login page.
            preview.requireView().findViewById(R.id.iv_upload_panorama).performClick();
            Fragment[] tip = new Fragment[1];
            waitFor("the login tip", () -> (tip[0] = preview.getChildFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof com.belrorel.dwarflab.ui.fragment.dialog.TipDialog).findFirst().orElse(null)) != null);
            tip[0].requireView().findViewById(R.id.tv_confirm_dialog_tip).performClick();
            idle();
            assertEquals(R.id.navigation_login_register, app.nav().getCurrentDestination().getId());
        }
    }

    /**
     * A signed-in user's app linked to the device stand-in, which has a panorama on its card, the cloud stand-in
     * answering; the panorama is picked from the album's panorama tile (HomeTaskBarSignedInTest runs it too).
     */
    public static final class SignedIn implements AutoCloseable {
        public final TelescopeStandIn device;
        public final CloudStandIn cloud;
        public final ActivityController<MainActivity> controller;

        public SignedIn(DeviceState state) throws Exception {
            this(state, true);
        }

        /** With register false the user stays signed out. */
        public SignedIn(DeviceState state, boolean register) throws Exception {
            state.album.add(DeviceAlbum.PANORAMA, "PANO_0001.jpg", DeviceMedia.jpeg(640, 320, 0x3A6E4C), null, 1_700_000_000L);
            device = TelescopeStandIn.start(state, TelescopeStandIn.WS_PORT, TelescopeStandIn.HTTP_PORT, TelescopeStandIn.FILE_PORT, 0, 0, 0);
            cloud = CloudStandIn.start();
            // the cloud's key that the app seals its upload's record with (its setting)
            ConfigStore.INSTANCE.putString(PinLogger.Settings.PUBLIC_KEY_PEM_KEY, cloud.state().uploadPublicKeyPem());
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            AccountScreens.startOnline();
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            // the app-wide view model outlives a test: an earlier test's session goes
            if (!register) App.Companion.getAppViewModel().getLoginInfoLive().setValue(null);
            IpConfigManager.getInstance().setIpAddress("127.0.0.1");
            MyWsManager.Companion.getInstance().reconnectManualIp("127.0.0.1");
            AccountScreens.waitOnline();
            if (register) AccountScreens.register(controller.get(), cloud, "orion@mail.test", "Lyra2024x");
            waitFor("the device link", () -> Boolean.TRUE.equals(((App) RuntimeEnvironment.getApplication()).deviceConnectedState().getValue()));

            Fragment album = AlbumScreen.open(controller.get());
            RecyclerView tiles = album.requireView().findViewById(R.id.rv_create);
            layOut(tiles);
            tiles.getChildAt(AlbumCreateType.Panorama.ordinal()).findViewById(R.id.item_root_layout).performClick();
            idle();
            RecyclerView pictures = page().requireView().findViewById(R.id.rv_album);
            waitFor("the panorama listed", () -> {
                layOut(pictures);
                return pictures.getChildCount() == 1;
            });
            pictures.getChildAt(0).findViewById(R.id.item).performClick();
            idle();
            assertEquals(R.id.navigation_pano_process_preview, nav().getCurrentDestination().getId());
        }

        /** The preview's upload, once the dialog shows the device's plan for it. */
        public PanoramaUploadDialog openUpload() throws Exception {
            PanoProcessPreviewFrag preview = (PanoProcessPreviewFrag) page();
            preview.requireView().findViewById(R.id.iv_upload_panorama).performClick();
            PanoramaUploadDialog[] upload = new PanoramaUploadDialog[1];
            waitFor("the upload plan", () -> {
                for (Fragment f : preview.getChildFragmentManager().getFragments()) {
                    if (f instanceof PanoramaUploadDialog) upload[0] = (PanoramaUploadDialog) f;
                }
                return upload[0] != null && Boolean.TRUE.equals(preview.getViewModel().getCanUploadLive().getValue());
            });
            return upload[0];
        }

        public NavController nav() {
            return NavHostFragment.findNavController(page());
        }

        public Fragment page() {
            NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main);
            return host.getChildFragmentManager().getPrimaryNavigationFragment();
        }

        @Override
        public void close() throws Exception {
            controller.pause().stop().destroy();
            MyWsManager.Companion.getInstance().disconnect(true);
            device.stop();
            cloud.stop();
        }
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (!view.isClickable()) view = (View) view.getParent();
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
}
