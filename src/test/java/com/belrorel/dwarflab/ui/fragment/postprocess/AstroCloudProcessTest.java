/*
 * Runs MainActivity under Robolectric against a local telescope server and a local cloud server,
 * from sign-in through to a downloaded result. The test seeds the device album with one M42
 * picture, starts both servers and registers an account. It then walks the UI by taps and clicks:
 * the album's create tile, the picker, the preview's Denoise function and its confirm dialog, the
 * task centre and the download sheet. Each navigation step is checked against the NavController's
 * current destination. Replies from the servers are awaited by polling with waitFor while idle
 * advances the main looper.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess;

import static com.belrorel.dwarflab.ui.fragment.user.AccountScreens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.cloudstandin.CloudStandIn;
import com.belrorel.devicestandin.DeviceMedia;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.data.bean.album.AlbumCreateType;
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo;
import com.belrorel.dwarflab.data.bean.postprocess.PostProcessType;
import com.belrorel.dwarflab.data.bean.task.AstroPreviewItem;
import com.belrorel.dwarflab.data.bean.task.TaskListItem;
import com.belrorel.dwarflab.entity.enum_.TaskRunState;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.adapter.TaskMultiItemAdapter;
import com.belrorel.dwarflab.ui.fragment.dialog.DialogStellarDownload;
import com.belrorel.dwarflab.ui.fragment.task.TaskListFragment;
import com.belrorel.dwarflab.ui.fragment.album.AlbumScreen;
import com.belrorel.dwarflab.ui.fragment.user.AccountScreens;
import com.drake.brv.BindingAdapter;
import java.io.InputStream;
import java.time.Duration;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.IpConfigManager;

/**
 * Signed in: a device picture opened from the album's astronomy tile goes to the cloud for
 * processing from the preview's own function tile, the cloud's task comes back into the preview, and from the
 * task centre that the preview's task bar opens, the finished task's result is downloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class AstroCloudProcessTest {
    /**
     * Shared between the test and close; the album entry added to it before the servers start is
     * the one the picker later lists.
     */
    private final DeviceState state = new DeviceState(2, "DWARF3_POST", "SN60");
    /**
     * Assigned inside the test body rather than at construction; close dereferences this and the
     * two fields below.
     */
    private TelescopeStandIn device;
    private CloudStandIn cloud;
    private ActivityController<MainActivity> controller;

    @After
    public void close() throws Exception {
        // Moves the activity through pause, stop and destroy in lifecycle order before either
        // server is stopped.
        controller.pause().stop().destroy();
        device.stop();
        cloud.stop();
    }

    @Test
    public void pictureIsProcessedInTheCloud() throws Exception {
        // Seeds one astronomy entry named M42 with a 640x480 JPEG and a single 64x48 FITS frame;
        // the picker loop below matches on that name.
        state.album.addAstro("M42", DeviceMedia.jpeg(640, 480, 0x201018), List.of(DeviceMedia.fits(64, 48, 1)), 1731759000L + 3600);
        // Started on TelescopeStandIn.HTTP_PORT and FILE_PORT, together with the cloud server
        // below, before the activity is built.
        device = TelescopeStandIn.start(state, 0, TelescopeStandIn.HTTP_PORT, TelescopeStandIn.FILE_PORT, 0, 0, 0);
        cloud = CloudStandIn.start();
        // Granted up front so that no runtime permission request gets in the way of the album
        // listing or of saving the downloaded result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Called before the activity is built; waitOnline after setup pairs with it.
        AccountScreens.startOnline();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Points the app's device address at the local telescope server, which is where the
        // picker's listing and the picture's upload are fetched from.
        IpConfigManager.getInstance().setIpAddress("127.0.0.1");
        AccountScreens.waitOnline();
        // Signs in with a new account registered on the cloud server, which the cloud task later
        // needs.
        AccountScreens.register(main, cloud, "vega@mail.test", "Lyra2024x");

        Fragment album = AlbumScreen.open(main);
        NavController nav = NavHostFragment.findNavController(album);
        // Dismisses the tip that dims the screen; Finger sends its touch to the window at the
        // view's middle, so the overlay would otherwise take the tap.
        Finger.gotIt(main);
        // The create tiles are taken to be in AlbumCreateType order, so the Stellar ordinal is the
        // adapter position of the astronomy tile.
        Finger.tap(((RecyclerView) album.requireView().findViewById(R.id.rv_create))
                .findViewHolderForAdapterPosition(AlbumCreateType.Stellar.ordinal()).itemView.findViewById(R.id.item_root_layout));
        idle();
        assertEquals(R.id.navigation_post_process_picker, nav.getCurrentDestination().getId());
        RecyclerView pictures = page().requireView().findViewById(R.id.rv_album);
        // A one-element array lets the lambda, which may capture only effectively final locals,
        // hand the matched row back.
        View[] m42 = new View[1];
        // Each pass lays the list out at 1080x1920 so that RecyclerView creates child views for
        // the rows that have arrived, then matches them by target name.
        waitFor("M42 listed", () -> {
            layOut(pictures);
            for (int j = 0; j < pictures.getChildCount(); j++) {
                // Child j is paired with model j, a pairing that holds while the list sits at its
                // first position.
                MediaItemInfo item = (MediaItemInfo) ((BindingAdapter) pictures.getAdapter()).getModels().get(j);
                if ("M42".equals(item.getAstroTargetName())) m42[0] = pictures.getChildAt(j);
            }
            return m42[0] != null;
        });
        m42[0].findViewById(R.id.item).performClick();
        idle();
        assertEquals(R.id.navigation_astro_process_preview, nav.getCurrentDestination().getId());

        AstroProcessPreviewFrag preview = (AstroProcessPreviewFrag) page();
        RecyclerView functions = preview.requireView().findViewById(R.id.rv_post_process);
        // Scrolls first and idles so the Denoise row is bound; findViewHolderForAdapterPosition
        // returns null for a position that is not laid out.
        functions.scrollToPosition(PostProcessType.Denoise.ordinal());
        idle();
        Finger.tap(functions.findViewHolderForAdapterPosition(PostProcessType.Denoise.ordinal()).itemView.findViewById(R.id.item));
        idle();
        // Takes the dialog among the preview's child fragments; if several are open, the last one
        // listed wins.
        DialogFragment[] confirm = new DialogFragment[1];
        for (Fragment f : preview.getChildFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) confirm[0] = (DialogFragment) f;
        }
        // The click on this view is what the rest of the test expects to start the cloud job.
        confirm[0].requireView().findViewById(R.id.tv_cancel_dialog_tip).performClick();

        // The device's picture goes up to a bucket, and the cloud's task on it comes back into the preview.
        waitFor("the cloud's task", () -> {
            // Entry 1 is the one after the original picture; the wait ends once it carries a task.
            List<AstroPreviewItem> items = preview.getViewModel().getPreviewItems().getValue();
            return items != null && items.size() > 1 && items.get(1).getTask() != null;
        });
        // A non-empty key list shows that the upload reached the cloud's storage.
        assertFalse(cloud.state().objectKeys().isEmpty());
        // The task's process type is stored as a PostProcessType ordinal, so the ordinal of
        // Denoise is expected.
        assertEquals(PostProcessType.Denoise.ordinal(),
                (int) preview.getViewModel().getPreviewItems().getValue().get(1).getTask().getProcessType());

        // The task bar opens the task centre, where the task finishes in the cloud; its result downloads to the phone.
        preview.requireView().findViewById(R.id.tv_create_album).performClick();
        idle();
        assertEquals(R.id.navigation_task_list, nav.getCurrentDestination().getId());
        // The task rows sit in the task centre's stellar studio child fragment, not in the page
        // itself.
        RecyclerView tasks = ((TaskListFragment) page()).getStellarStudioFragment().getTaskRecyclerView();
        // Exactly one group is expected, the one for the processed picture.
        waitFor("the picture's task group", () -> {
            layOut(tasks);
            return tasks.getChildCount() == 1;
        });
        // Opens the group; its task rows are searched for a completed one below.
        tasks.getChildAt(0).findViewById(R.id.clyt_item).performClick();
        View[] operate = new View[1];
        // Up to six waitFor rounds, each one swallowing its timeout, give the cloud more time to
        // finish; the loop stops as soon as a completed row's operate button is found.
        for (int round = 0; round < 6 && operate[0] == null; round++) {
            try {
                waitFor("the finished task", () -> {
                    layOut(tasks);
                    for (int j = 0; j < tasks.getChildCount(); j++) {
                        View button = tasks.getChildAt(j).findViewById(R.id.iv_operate);
                        // The model is looked up by the child's adapter position, because group
                        // rows and task rows share the list and not every model is a TaskItem.
                        Object model = ((TaskMultiItemAdapter) tasks.getAdapter()).getItems().get(tasks.getChildAdapterPosition(tasks.getChildAt(j)));
                        if (button != null && model instanceof TaskListItem.TaskItem
                                && ((TaskListItem.TaskItem) model).getProcess().getStatus() == TaskRunState.STATE_COMPLETED.getState()) operate[0] = button;
                    }
                    return operate[0] != null;
                });
            } catch (AssertionError notYet) {
                // the cloud is still processing
            }
        }
        tasks.requestLayout(); // the window lays the list out again, as shown
        // The operate button opens the download sheet that pick then works through.
        Finger.tap(operate[0]);
        pick(0); // download
        pick(0); // the result's picture
        // The download finishes asynchronously, so the result destination is polled for rather
        // than checked right away.
        waitFor("the downloaded result", () -> nav.getCurrentDestination().getId() == R.id.navigation_stellar_download_result);
        // The result page shows the downloaded picture.
        ImageView picture = page().requireView().findViewById(R.id.iv_result);
        // A width above zero shows the view was laid out, and a drawable shows that the downloaded
        // picture was decoded into it.
        waitFor("the result's picture", () -> picture.getWidth() > 0 && picture.getDrawable() != null);
        // The gallery holds the cloud's result picture.
        String saved = nav.getCurrentBackStackEntry().getArguments().getString("fileUri");
        // Keys have the form bucket/object; the first one ending in _preview.jpg is taken as the
        // result.
        String result = cloud.state().objectKeys().stream().filter(k -> k.endsWith("_preview.jpg")).findFirst().get();
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(Uri.parse(saved))) {
            // Splits at the first slash, so b/x/y_preview.jpg gives bucket b and object
            // x/y_preview.jpg, then compares the saved bytes with the bytes the cloud holds.
            assertArrayEquals(cloud.state().object(result.substring(0, result.indexOf('/')), result.substring(result.indexOf('/') + 1)), in.readAllBytes());
        }
    }

    /** Taps the row of the download sheet that the task centre shows. */
    private void pick(int row) throws InterruptedException {
        // Looked up on each call, so the second call finds the sheet that was shown after the
        // first pick.
        Fragment stellar = ((TaskListFragment) page()).getStellarStudioFragment();
        RecyclerView[] rows = new RecyclerView[1];
        waitFor("the download sheet", () -> {
            // Reset on each pass so a sheet that has since gone is not kept.
            rows[0] = null;
            for (Fragment f : stellar.getChildFragmentManager().getFragments()) {
                // Skips a sheet that is being removed or has no view, such as the previous sheet
                // right after the first pick.
                if (f instanceof DialogStellarDownload && f.getView() != null && !f.isRemoving()) rows[0] = f.requireView().findViewById(R.id.rv_format);
            }
            return rows[0] != null;
        });
        // Laid out so that row children exist; row indexes child views, which is valid while the
        // list starts at its top.
        layOut(rows[0]);
        rows[0].getChildAt(row).performClick();
        idle();
    }

    /**
     * The current destination's fragment is the nav host's primary navigation fragment.
     */
    private Fragment page() {
        NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Exact 1080x1920 px specs give the view a phone-sized area, so a RecyclerView binds enough
     * rows to be searched.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static void idle() {
        // Runs main-looper tasks that fall due within the next 20 ms of simulated time; posted UI
        // work runs only when the test idles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
}
