/*
 * Checks, under Robolectric against a local telescope server, that a device astronomy picture can
 * be picked from the album and processed. The @Before method seeds one M31 entry and starts the
 * server and the app. It then walks through the album's create tile, the picker and the picked
 * row, so every test begins on the processing preview. One test checks that the preview holds M31.
 * The other opens the watermark editor, applies the second style, saves, exports, and reads the
 * exported JPEG's size. Polling is done by waitFor, which advances the main looper between checks
 * and gives up after 60 s of wall time.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.devicestandin.DeviceMedia;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.data.bean.album.AlbumCreateType;
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo;
import com.belrorel.dwarflab.data.bean.postprocess.PostProcessType;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.album.AlbumScreen;
import com.drake.brv.BindingAdapter;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.DeviceSettings;
import unnamed.IpConfigManager;

/**
 * Picking media to process and the watermark editor from the album tab, with the device stand-in: the astronomy create tile opens the
 * post-processing picker, which lists the device's astronomy pictures; a picked one opens in the
 * processing preview; its watermark tile fetches the picture from the device into the watermark
 * editor, where a style is put on and the picture exported.
 */
@RunWith(RobolectricTestRunner.class)
public class AstroPostProcessTest {

    /**
     * The M31 entry added to it in setup is the only picture the picker is expected to list.
     */
    private final DeviceState state = new DeviceState(2, "DWARF3_POST", "SN59");
    private TelescopeStandIn device;
    private ActivityController<MainActivity> controller;
    /**
     * Captured in setup from the album fragment and used by both tests to read the current
     * destination.
     */
    private NavController nav;

    @Before
    public void openThePreviewOfAPickedPicture() throws Exception {
        // An empty frame list: the entry has only its 640x480 preview JPEG, whose width the export
        // test later compares against.
        state.album.addAstro("M31", DeviceMedia.jpeg(640, 480, 0x181020), new ArrayList<>(), 1731759000L + 3600);
        device = TelescopeStandIn.start(state, 0, TelescopeStandIn.HTTP_PORT, TelescopeStandIn.FILE_PORT, 0, 0, 0);
        // Set before the activity is built, as is the initServices call below.
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Points the app's device address at the local server, which serves the picker's listing
        // and the picture the watermark editor fetches.
        IpConfigManager.getInstance().setIpAddress("127.0.0.1");
        idle();
        Fragment album = AlbumScreen.open(controller.get());
        nav = NavHostFragment.findNavController(album);
        RecyclerView tiles = album.requireView().findViewById(R.id.rv_create);
        Finger.gotIt(controller.get());
        // No idle is needed before the assertion, because Finger's touch advances the looper
        // itself after the up event.
        Finger.tap(tiles.findViewHolderForAdapterPosition(AlbumCreateType.Stellar.ordinal()).itemView.findViewById(R.id.item_root_layout));
        assertEquals(R.id.navigation_post_process_picker, nav.getCurrentDestination().getId());

        RecyclerView pictures = page().requireView().findViewById(R.id.rv_album);
        View m31 = null;
        // Polls for at most 60 s of wall time and advances the looper on each pass; m31 stays null
        // on timeout, which the assertNotNull below reports.
        for (long end = System.currentTimeMillis() + 60_000; m31 == null && System.currentTimeMillis() < end; ) {
            idle();
            layOut(pictures);
            for (int j = 0; j < pictures.getChildCount(); j++) {
                MediaItemInfo item = (MediaItemInfo) ((BindingAdapter) pictures.getAdapter()).getModels().get(j);
                if ("M31".equals(item.getAstroTargetName())) m31 = pictures.getChildAt(j);
            }
            // A real sleep lets the threads serving the listing make progress between looper
            // steps.
            Thread.sleep(10);
        }
        assertNotNull("M31 not listed", m31);
        m31.findViewById(R.id.item).performClick();
        idle();
    }

    @After
    public void close() throws Exception {
        controller.pause().stop().destroy();
        device.stop();
    }

    @Test
    public void pickedPictureOpensInThePreview() {
        assertEquals(R.id.navigation_astro_process_preview, nav.getCurrentDestination().getId());
        AstroProcessPreviewFrag preview = (AstroProcessPreviewFrag) page();
        // The preview's view model holds the picked media item, and its target name shows which
        // row was opened.
        assertEquals("M31", preview.getViewModel().getMediaItem().getAstroTargetName());
    }

    @Test
    public void watermarkIsPutOnThePictureAndExported() throws Exception {
        AstroProcessPreviewFrag preview = (AstroProcessPreviewFrag) page();
        RecyclerView functions = preview.requireView().findViewById(R.id.rv_post_process);
        // WaterMask's ordinal is used as the adapter position of its function tile; item scrolls
        // to it first.
        item(functions, PostProcessType.WaterMask.ordinal()).findViewById(R.id.item).performClick();
        assertTrue("no editor", waitFor(() -> nav.getCurrentDestination().getId() == R.id.navigation_water_mask_v2));

        idle();
        // The page's own text control (its preview's picture layout holds another view of that id, 0 px high).
        ViewGroup editor = (ViewGroup) page().requireView();
        // Only direct children of the page's root are checked, so the 0 px view inside the
        // preview's picture layout is not reached; Finger.tap would reject it for its size anyway.
        for (int i = 0; i < editor.getChildCount(); i++) {
            if (editor.getChildAt(i).getId() == R.id.waterMaskText) Finger.tap(editor.getChildAt(i));
        }
        idle();
        assertEquals(R.id.navigation_water_mask_edit, nav.getCurrentDestination().getId());
        RecyclerView styles = page().requireView().findViewById(R.id.rcvStyle);
        // Position 1 is the second style; position 0 is the reference tile in the height check
        // below.
        item(styles, 1).performClick();
        idle();
        // The chosen style's tile shows its Edit badge over its art, the same size as the others.
        assertEquals(item(styles, 0).getHeight(), item(styles, 1).getHeight());
        page().requireView().findViewById(R.id.save_button).performClick();
        idle();
        // Saving the style returns to the watermark editor.
        assertEquals(R.id.navigation_water_mask_v2, nav.getCurrentDestination().getId());

        page().requireView().findViewById(R.id.export_text).performClick();
        assertTrue("not exported", waitFor(() -> nav.getCurrentDestination().getId() == R.id.navigation_water_mask_share));
        // The share page's fileUri argument points at the exported JPEG.
        String uri = nav.getCurrentBackStackEntry().getArguments().getString("fileUri");
        try (InputStream jpeg = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(Uri.parse(uri))) {
            BitmapFactory.Options size = new BitmapFactory.Options();
            // Reads only the header: outWidth and outHeight are filled in and no bitmap is
            // allocated.
            size.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(jpeg, null, size);
            // The device's 640-pixel picture, with the style's frame round it.
            assertTrue("width " + size.outWidth, size.outWidth > 640);
        }
    }

    private Fragment page() {
        NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The row at this position, scrolled to on a phone-sized screen. */
    private static View item(RecyclerView list, int position) {
        // Scrolls, then lays the list out so the position gets a bound view holder; without the
        // layout, findViewHolderForAdapterPosition would return null.
        list.scrollToPosition(position);
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Exact 1080x1920 px specs give the view a phone-sized area, so RecyclerView creates rows for
     * it.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Returns true the first time the condition holds after a looper step, or false once 60 s of
     * wall time pass; callers wrap the result in assertTrue.
     */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; ) {
            idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(10);
        }
        return false;
    }

    /**
     * Runs main-looper tasks that fall due within 20 ms of simulated time, so posted navigation
     * and UI updates take effect.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
}
