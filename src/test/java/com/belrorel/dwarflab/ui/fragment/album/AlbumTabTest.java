package com.belrorel.dwarflab.ui.fragment.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.devicestandin.DeviceAlbum;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.data.bean.album.AlbumCreateType;
import com.belrorel.dwarflab.data.bean.album.MediaFilterType;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.dialog.BottomTipDialog;
import com.belrorel.dwarflab.ui.fragment.postprocess.Finger;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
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
 * Album tab: the tab lists the device's media a row a day with its count; the type switch
 * shows the photos only; a photo selected on the screen and deleted there is gone from the device;
 * the create tiles and the task row (a finger's height, labelled) open their pages.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumTabTest {

    /**
     * Shared with the device, so assertions read the device's album directly instead of going
     * through the app.
     */
    private final DeviceState state = new DeviceState(2, "DWARF3_ALBUM", "SN53");
    /**
     * Set to null by a test that stops the device itself, so close() does not stop it a second
     * time.
     */
    private TelescopeStandIn device;
    private ActivityController<MainActivity> controller;
    private AlbumFragment tab;

    /** The device stand-in's album: a photo on one day, a photo and an astronomy session on the next. */
    @Before
    public void openTheAlbumTab() throws Exception {
        // Called before the device and the activity start.
        AlbumScreen.onDeviceWifi();
        // The zeros and the two port constants are passed as they stand.
        device = TelescopeStandIn.start(state, 0, TelescopeStandIn.HTTP_PORT, TelescopeStandIn.FILE_PORT, 0, 0, 0);
        // Consent is set before initServices and before the activity is built.
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Set after the activity is set up; the album's requests then go to the local device on
        // the loopback address.
        IpConfigManager.getInstance().setIpAddress("127.0.0.1");
        // Runs the main-looper work that the setup posted before the tab is opened.
        idle();
        tab = AlbumScreen.open(controller.get());
    }

    /**
     * Destroys the activity first and stops the device last; the device may already be null.
     */
    @After
    public void close() throws Exception {
        controller.pause().stop().destroy();
        if (device != null) device.stop();
    }

    @Test
    public void albumTabListsTheDevicesMediaByTypeAndDeletesFromTheScreen() throws Exception {
        // The album holds three items over two days: two photos and one astronomy session.
        View screen = tab.requireView();
        RecyclerView days = screen.findViewById(R.id.albumsRecycler);
        TextView type = screen.findViewById(R.id.tv_media_type);
        String all = tab.getString(R.string.album_6);
        // The label is the "all" string followed by the count, for example "<all>(3)", and the
        // list must have two day rows. Both are polled together because the list loads
        // asynchronously.
        assertTrue("listed " + type.getText(), waitFor(() -> (all + "(3)").contentEquals(type.getText()) && rows(days).size() == 2));
        assertEquals(3, media(days).size());

        // The click opens a PopupWindow; Robolectric keeps the latest one, so the type list can be
        // read from it.
        type.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no type list", popup);
        // Lets the popup's RecyclerView bind its rows before they are scanned.
        idle();
        RecyclerView types = popup.getContentView().findViewById(R.id.rv_media_type);
        String photos = tab.getString(R.string.album_7);
        View photoName = null;
        // Matches on startsWith because each row's title may carry a count after the type name.
        for (int i = 0; i < types.getChildCount(); i++) {
            View name = types.getChildAt(i).findViewById(R.id.tv_title_item_media_type);
            if (((TextView) name).getText().toString().startsWith(photos)) photoName = name;
        }
        assertNotNull("no photo row", photoName);
        // The type's name shows in the list, and a finger on it picks the type.
        Finger.tap(photoName);
        // After the filter, the label reads "<photos>(2)" and only the two photo tiles stay.
        assertTrue("type " + type.getText(), waitFor(() -> (photos + "(2)").contentEquals(type.getText()) && media(days).size() == 2));

        screen.findViewById(R.id.btn_select_mode).performClick();
        idle();
        // The photo list is taken before the delete, so the deleted file can be found afterwards.
        List<DeviceAlbum.Item> before = state.album.list(DeviceAlbum.PHOTO);
        media(days).get(0).performClick();
        idle();
        // The bottom bar appears once a tile is selected in select mode, and it holds the delete
        // button.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.item_bottom_bar).getVisibility());
        screen.findViewById(R.id.iv_delete_fragment_album).performClick();
        idle();
        BottomTipDialog confirm = null;
        // The confirmation is a child fragment of the tab; if several match, the last one is used.
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof BottomTipDialog) confirm = (BottomTipDialog) f;
        }
        assertNotNull("no delete confirmation", confirm);
        confirm.requireView().findViewById(R.id.tv_confirm_dialog_tip).performClick();

        // Deleting one of the two photos leaves one photo on the device and one tile on the
        // screen.
        assertTrue("not deleted", waitFor(() -> state.album.list(DeviceAlbum.PHOTO).size() == 1 && media(days).size() == 1));
        // Only the remaining photo is in the list. Each earlier photo with a different path, here
        // exactly one, must have its file removed from disk.
        DeviceAlbum.Item kept = state.album.list(DeviceAlbum.PHOTO).get(0);
        for (DeviceAlbum.Item photo : before) {
            if (!photo.filePath.equals(kept.filePath)) assertFalse(Files.exists(state.album.file(photo.filePath)));
        }
        // Two items remain, the kept photo and the astronomy session, so the delete touched
        // nothing else.
        assertEquals(2, state.album.list(DeviceAlbum.ALL).size());
    }

    /** A delete sent while the device is gone ends as failed: neither a crash nor a screen left deleting. */
    @Test
    public void deleteWithTheDeviceGoneFails() throws Exception {
        // Waiting for three tiles makes sure the sections are loaded before the view model is
        // used.
        RecyclerView days = tab.requireView().findViewById(R.id.albumsRecycler);
        assertTrue("listed", waitFor(() -> media(days).size() == 3));
        // Taken from the tab's own ViewModelStore.
        AlbumViewModel album = new ViewModelProvider(tab).get(AlbumViewModel.class);
        // The device is stopped, so the delete request cannot be answered.
        device.stop();
        device = null;
        album.deleteItems(album.getSections().getValue().get(0).getItems());
        assertTrue("state " + album.getOperationState().getValue(),
                waitFor(() -> album.getOperationState().getValue() == AlbumViewModel.ActionState.DeleteFailed));
    }

    /** The tab offers the create tiles (it shows no back button); each opens its page with the argument it needs. */
    @Test
    public void createTilesOpenThePickersAndTheTaskList() throws Exception {
        View screen = tab.requireView();
        // On this tab the back button is GONE and the create tiles are VISIBLE.
        assertEquals(View.GONE, screen.findViewById(R.id.back).getVisibility());
        RecyclerView tiles = screen.findViewById(R.id.rv_create);
        assertEquals(View.VISIBLE, tiles.getVisibility());
        NavController nav = NavHostFragment.findNavController(tab);

        // The tiles are indexed by AlbumCreateType.ordinal(), so the tile order must follow the
        // enum's order.
        layOut(tiles);
        tiles.getChildAt(AlbumCreateType.MegaStack.ordinal()).findViewById(R.id.item_root_layout).performClick();
        idle();
        assertEquals(R.id.navigation_mega_stack_picker, nav.getCurrentDestination().getId());
        nav.popBackStack();
        idle();

        // Looked up again after popBackStack, because returning to the tab can give it a new view
        // and the old reference would be detached.
        tiles = tab.requireView().findViewById(R.id.rv_create);
        layOut(tiles);
        tiles.getChildAt(AlbumCreateType.Stellar.ordinal()).findViewById(R.id.item_root_layout).performClick();
        idle();
        assertEquals(R.id.navigation_post_process_picker, nav.getCurrentDestination().getId());
        // The post-process picker receives the astronomy filter's integer under the "mediaType"
        // key.
        assertEquals(MediaFilterType.AstronomyUploadAble.getTypeInt(),
                nav.getCurrentBackStackEntry().getArguments().getInt("mediaType"));
        nav.popBackStack();
        idle();

        // The task row is a finger's height and says what it is; the voice navigation's task-list step
        // taps the part of it that holds its label.
        View row = tab.requireView().findViewById(R.id.item_tasks);
        layOut(tab.requireView());
        // 48 dp converted to pixels: with a density of 2.0, the row must be at least 96 px tall.
        assertTrue("task row " + row.getHeight() + " px", row.getHeight() >= 48 * row.getResources().getDisplayMetrics().density);
        View label = withText(row, tab.getString(R.string.album_37));
        assertNotNull("the task row has no label", label);
        while (label.getId() != R.id.item_root_layout) label = (View) label.getParent();
        label.performClick();
        idle();
        assertEquals(R.id.navigation_task_list, nav.getCurrentDestination().getId());
    }

    /** The day rows of the list, laid out on a phone-sized screen. */
    private static List<View> rows(RecyclerView list) {
        // Only rows that fit in the 1920 px height are created, so the lists this returns hold
        // only those rows.
        layOut(list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** The media tiles of every day row. */
    private static List<View> media(RecyclerView list) {
        List<View> tiles = new ArrayList<>();
        for (View row : rows(list)) {
            // Each day row holds its own inner grid, R.id.rv, of media tiles.
            ViewGroup grid = row.findViewById(R.id.rv);
            for (int i = 0; i < grid.getChildCount(); i++) tiles.add(grid.getChildAt(i));
        }
        return tiles;
    }

    /**
     * Searches depth-first and returns the first TextView whose text equals the given text, or
     * null if none does.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void layOut(View view) {
        // EXACTLY gives the view a fixed 1080 by 1920 size, whatever the layout parameters ask
        // for.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Polls for up to 60 seconds of real time. Each round runs due main-looper tasks and then
     * checks the condition. It returns false on timeout, so the calling assert shows its message.
     */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; ) {
            idle();
            if (condition.getAsBoolean()) return true;
            // The real sleep lets the device's server threads and the app's network threads make
            // progress.
            Thread.sleep(10);
        }
        return false;
    }

    private static void idle() {
        // Advances the paused main looper's clock by 20 ms and runs the tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
}
