/*
 * Robolectric tests that drive MainActivity against a local device server and check the media
 * preview: loading a photo and paging, a panorama's guide and web page, and deleting a photo with
 * success or refusal. The preview is reached in one of two ways: openFromAlbum taps a tile in the
 * album tab, and openPreview navigates with a one-item media list token. The device's state is a
 * field that tests change and read: its album, the log of files it served and the files left on
 * its storage. Every wait advances the paused main looper with idle and also sleeps in real time,
 * so work on other threads can finish. Each wait is capped at a 60-second deadline and is followed
 * by an assertion, so a timeout fails the test instead of hanging it.
 */
package com.belrorel.dwarflab.ui.fragment.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.devicestandin.DeviceAlbum;
import com.belrorel.devicestandin.DeviceMedia;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.album.AlbumFragment;
import com.belrorel.dwarflab.ui.fragment.album.AlbumScreen;
import com.belrorel.dwarflab.ui.fragment.dialog.BottomTipDialog;
import com.belrorel.dwarflab.ui.fragment.dialog.StatusHUDDialog;
import com.belrorel.dwarflab.ui.guide.overlay.GuideDialogFragment;
import com.google.gson.Gson;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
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
import unnamed.MediaListTokens;

/** Media preview of a photo: a photo tapped in the album tab shows the device's picture and pages to the next; delete removes it on the device, or shows the device's refusal; a panorama's preview shows its guide. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPreviewTest {

    /**
     * Built in setUp after the services start, and destroyed in tearDown before the device server
     * stops.
     */
    private ActivityController<MainActivity> controller;
    private TelescopeStandIn device;
    /**
     * JUnit creates a new test instance for each test method, so each test starts from its own
     * DeviceState and album.
     */
    private final DeviceState state = new DeviceState(2, "DWARF3_PHOTO", "SN55");
    /**
     * Tests read its current destination to tell which screen is showing.
     */
    private NavController nav;

    @Before
    public void setUp() throws Exception {
        // The device stand-in: its API and its file server, on the ports the app uses.
        device = TelescopeStandIn.start(state, 0, TelescopeStandIn.HTTP_PORT, TelescopeStandIn.FILE_PORT, 0, 0, 0);
        // The agreement flag is set and the services are initialized before the activity is built,
        // so MainActivity starts with both in effect.
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        // Robolectric's setup() takes the activity through create, start, postCreate and resume,
        // and makes it visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the startup work that was posted to the paused main looper.
        idle(100);
        // Loopback, so the app's requests reach the device server started in this process.
        IpConfigManager.getInstance().setIpAddress("127.0.0.1");
        // The controller comes from the activity's nav host once the activity is set up.
        nav = ((NavHostFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main)).getNavController();
    }

    @After
    public void tearDown() throws Exception {
        // The lifecycle is run down in order, and only then is the server stopped: the reverse of
        // setUp.
        controller.pause().stop().destroy();
        device.stop();
    }

    @Test
    public void photoTappedInTheAlbumShowsTheDevicePictureAndPagesToTheNext() throws Exception {
        // The older photo: the other tests open the newer one, which the app may keep in its picture cache.
        DeviceAlbum.Item photo = state.album.list(DeviceAlbum.PHOTO).get(1);
        // The tap goes through the album tab, so the preview gets the album's own list and
        // position.
        PreviewFragment preview = openFromAlbum(photo);
        List<MediaItemInfo> pages = preview.getViewModel().getItems().getValue();
        // Three pages in this album; a list that held only the tapped item would give 1.
        assertEquals("every picture of the album can be paged to", 3, pages.size());
        int at = preview.getViewModel().getPosition().getValue();
        // The view model's position must point at the tapped photo's path within the paged list.
        assertEquals(photo.filePath, pages.get(at).getFilePath());
        // Until the picture comes, the page shows the square placeholder; the picture is 4:3.
        android.graphics.Bitmap shown = null;
        // The loop continues while no bitmap has been seen or the bitmap is square, up to 60 s.
        // Each pass runs 20 ms of looper time and sleeps 10 ms in real time, so the load on other
        // threads can progress.
        for (long end = System.currentTimeMillis() + 60_000; (shown == null || shown.getWidth() == shown.getHeight()) && System.currentTimeMillis() < end; ) {
            idle(20);
            Thread.sleep(10);
            // Pages are looked up again on every pass, and only pages that already have a view are
            // read.
            for (Fragment page : preview.getChildFragmentManager().getFragments()) {
                if (page instanceof PhotoPreviewFragment && page.getView() != null) {
                    Drawable drawable = ((PhotoPreviewFragment) page).getBinding().pvFragmentPhoto.getDrawable();
                    // Drawables that are not bitmaps leave shown unchanged, so a later pass can
                    // still find the picture.
                    if (drawable instanceof BitmapDrawable) shown = ((BitmapDrawable) drawable).getBitmap();
                }
            }
        }
        // The served-file log is decoded as UTF-8. A "file <path>" line shows the server sent that
        // path.
        String served = new String(state.logFile(), StandardCharsets.UTF_8);
        assertTrue(served, served.contains("file " + photo.filePath));
        // Accepts a width/height ratio within 0.1 of 1.333. For example, 640x480 gives 1.333 and
        // passes, while a square placeholder gives 1.0 and fails.
        assertTrue("shown " + shown, shown != null && Math.abs((double) shown.getWidth() / shown.getHeight() - 4.0 / 3) < 0.1);

        // Wraps at the end of the list: at 2 of 3 pages, next is 0.
        int next = (at + 1) % pages.size();
        preview.getBinding().W.setCurrentItem(next, false);
        idle(100);
        // The LiveData holds an Integer, so the expected value is boxed to match
        // assertEquals(Object, Object).
        assertEquals(Integer.valueOf(next), preview.getViewModel().getPosition().getValue());
    }

    /** A panorama's preview shows its guide over the panorama entry, seconds after it opens, and stays open; its page holds the device's panorama page. */
    @Test
    public void panoramaTappedInTheAlbumShowsItsGuide() throws Exception {
        // The panorama is added to the device album before the album tab opens, so the album lists
        // it.
        DeviceAlbum.Item pano = state.album.add(DeviceAlbum.PANORAMA, "PANO_0001.jpg", DeviceMedia.jpeg(640, 320, 0x3A6E4C), null, 1_700_000_000L);
        PreviewFragment preview = openFromAlbum(pano);
        GuideDialogFragment guide = null;
        // Up to 100 passes of 100 ms looper time each, which is 10 s at most. The guide is looked
        // up in the preview's parent manager, not in the preview's own children.
        for (int i = 0; i < 100 && guide == null; i++) {
            idle(100);
            for (Fragment f : preview.getParentFragmentManager().getFragments()) {
                if (f instanceof GuideDialogFragment) guide = (GuideDialogFragment) f;
            }
        }
        assertTrue("no panorama guide", guide != null);
        // Another 3 s of looper time, and then the preview must still be the current destination.
        idle(3000);
        assertEquals(R.id.navigation_preview, nav.getCurrentDestination().getId());
        // The page shows the device's panorama page, its web container taking the page's height.
        PanoPreviewFrag page = null;
        for (Fragment f : preview.getChildFragmentManager().getFragments()) {
            if (f instanceof PanoPreviewFrag && f.getView() != null) page = (PanoPreviewFrag) f;
        }
        assertTrue("no panorama page", page != null);
        // The expected URL is the loopback host followed directly by the item's file path, with no
        // port.
        assertEquals("http://127.0.0.1" + pano.filePath, shadowOf(page.getBinding().flWeb).getLastLoadedUrl());
        // The height must be positive, so that two unlaid views of height 0 do not pass as equal.
        assertTrue("web container " + page.getBinding().itemWeb.getHeight() + " of " + page.requireView().getHeight(),
                page.requireView().getHeight() > 0 && page.getBinding().itemWeb.getHeight() == page.requireView().getHeight());
    }

    /** The album tab, and a tap on the photo's tile in its list. */
    private PreviewFragment openFromAlbum(DeviceAlbum.Item photo) throws Exception {
        AlbumFragment album = AlbumScreen.open(controller.get());
        // The tile is matched by file path, so it does not depend on where it sits in the grid.
        View tile = AlbumScreen.tile(album, medium -> photo.filePath.equals(medium.getFilePath()));
        tile.performClick();
        idle(200);
        // After the tap, the preview is the primary navigation fragment of the nav host's child
        // manager, which is the album's parent manager.
        return (PreviewFragment) album.getParentFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void deleteRemovesThePhotoOnTheDeviceAndReturnsToTheAlbum() throws Exception {
        // The album is navigated to first so that it lies under the preview on the back stack; the
        // test later waits for a return to it.
        nav.navigate(R.id.navigation_album);
        idle(100);
        DeviceAlbum.Item photo = state.album.list(DeviceAlbum.PHOTO).get(0);
        // A one-item list, so deleting the photo leaves the preview with nothing to page to.
        PreviewFragment preview = openPreview(photo);
        preview.getBinding().h.performClick();
        idle(100);
        BottomTipDialog confirm = null;
        // If more than one BottomTipDialog exists, the last one found is kept.
        for (Fragment f : preview.getChildFragmentManager().getFragments()) {
            if (f instanceof BottomTipDialog) confirm = (BottomTipDialog) f;
        }
        assertTrue("no delete confirmation", confirm != null);
        confirm.requireView().findViewById(R.id.tv_confirm_dialog_tip).performClick();
        // Waits until the album is the current destination again, or until 60 s pass.
        for (long end = System.currentTimeMillis() + 60_000; nav.getCurrentDestination().getId() != R.id.navigation_album && System.currentTimeMillis() < end; ) {
            idle(20);
            Thread.sleep(10);
        }
        assertEquals(R.id.navigation_album, nav.getCurrentDestination().getId());
        // Only the other photo remains in the PHOTO list, and the next line checks that the
        // deleted file is gone from the device's storage.
        assertEquals(1, state.album.list(DeviceAlbum.PHOTO).size());
        assertFalse(Files.exists(state.album.file(photo.filePath)));
    }

    @Test
    public void deleteTheDeviceRefusesShowsTheFailureAndKeepsThePhoto() throws Exception {
        nav.navigate(R.id.navigation_album);
        idle(100);
        // The photo was deleted on the device meanwhile (from another phone): the device reports it not deleted.
        DeviceAlbum.Item photo = state.album.list(DeviceAlbum.PHOTO).get(0);
        PreviewFragment preview = openPreview(photo);
        // Removed on the device after the preview has opened, so the app's list still holds it
        // when delete is pressed.
        state.album.delete(photo.filePath);
        preview.getBinding().h.performClick();
        idle(100);
        // Each BottomTipDialog found is confirmed on the spot; unlike the success test, no dialog
        // is required to exist here.
        for (Fragment f : preview.getChildFragmentManager().getFragments()) {
            if (f instanceof BottomTipDialog) f.requireView().findViewById(R.id.tv_confirm_dialog_tip).performClick();
        }
        // Polls the view model's operation state until it reaches DeleteFailed or the deadline
        // passes.
        for (long end = System.currentTimeMillis() + 60_000; preview.getViewModel().getOperationState().getValue()
                != PreviewViewModel.OperationState.DeleteFailed && System.currentTimeMillis() < end; ) {
            idle(20);
            Thread.sleep(10);
        }
        assertEquals(PreviewViewModel.OperationState.DeleteFailed, preview.getViewModel().getOperationState().getValue());
        // Looper time so that the status dialog, shown after the state change, gets its view.
        idle(50);
        Fragment hud = null;
        for (Fragment f : preview.getChildFragmentManager().getFragments()) {
            if (f instanceof StatusHUDDialog) hud = f;
        }
        assertTrue("no status shown", hud != null && hud.getView() != null);
        List<String> shown = new java.util.ArrayList<>();
        // Collects every TextView's text in the dialog's view tree.
        texts(hud.requireView(), shown);
        // The failure message is identified by the string resource album_17.
        assertTrue(shown.toString(), shown.contains(preview.getString(R.string.album_17)));
        assertEquals(R.id.navigation_preview, nav.getCurrentDestination().getId());
        // The failed delete leaves the preview's single item in place.
        assertEquals(1, preview.getViewModel().getItems().getValue().size());
    }

    /**
     * Builds the same arguments the preview destination reads: a token that encodes a one-item
     * list, position 0, and isFromMegaList false.
     */
    private PreviewFragment openPreview(DeviceAlbum.Item photo) {
        Bundle args = new Bundle();
        args.putString("mediaListToken", MediaListTokens.INSTANCE.encode(Collections.singletonList(item(photo))));
        args.putInt("position", 0);
        args.putBoolean("isFromMegaList", false);
        nav.navigate(R.id.navigation_preview, args);
        idle(200);
        // The preview is the primary navigation fragment of the nav host's child manager.
        NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        return (PreviewFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** A device album entry as its list gives it to the app. */
    static MediaItemInfo item(DeviceAlbum.Item entry) {
        // A round trip through JSON: fields whose JSON names match move from DeviceAlbum.Item to
        // MediaItemInfo, and the rest keep MediaItemInfo's defaults.
        return new Gson().fromJson(new Gson().toJson(entry), MediaItemInfo.class);
    }

    /**
     * Depth first, with a parent's text before its children's, so the list follows the order of
     * the view tree.
     */
    private static void texts(android.view.View view, List<String> into) {
        if (view instanceof android.widget.TextView) into.add(((android.widget.TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts(((android.view.ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    private static void idle(long millis) {
        // idleFor moves the paused main looper's clock forward by millis and runs every task due
        // within that span; it does not wait for other threads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
