package com.belrorel.dwarflab.ui.fragment.task;

import static com.belrorel.dwarflab.ui.fragment.user.AccountScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.cloudstandin.CloudStandIn;
import com.belrorel.devicestandin.DeviceAlbum;
import com.belrorel.devicestandin.DeviceMedia;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.DeviceTasks;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.data.bean.postprocess.PostProcessType;
import com.belrorel.dwarflab.data.bean.task.TaskListItem;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.adapter.TaskMultiItemAdapter;
import com.belrorel.dwarflab.ui.fragment.album.AlbumScreen;
import com.belrorel.dwarflab.ui.fragment.postprocess.Finger;
import com.belrorel.dwarflab.ui.fragment.user.AccountScreens;
import java.time.Duration;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import unnamed.IpConfigManager;
import unnamed.StringResourceIds;

/**
 * Signed in: the task centre, opened from the album's task row, lists in each tab the task there is (the
 * user's picture in the cloud's processing, the user's panorama in the cloud's stitching, the mega-stack the device
 * runs) and deletes it where it is kept; the running mega-stack is stopped on the device first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class TaskListFragmentTest {
    private final DeviceState state = new DeviceState(2, "scope", "SNMEGA0001");
    private TelescopeStandIn device;
    private CloudStandIn cloud;
    private ActivityController<MainActivity> controller;

    @After
    public void close() throws Exception {
        controller.pause().stop().destroy();
        MyWsManager.Companion.getInstance().disconnect(true);
        device.stop();
        cloud.stop();
    }

    @Test
    public void eachTabListsAndDeletesItsTask() throws Exception {
        device = TelescopeStandIn.start(state, TelescopeStandIn.WS_PORT, TelescopeStandIn.HTTP_PORT);
        cloud = CloudStandIn.start();
        AccountScreens.startOnline();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        IpConfigManager.getInstance().setIpAddress("127.0.0.1");
        MyWsManager.Companion.getInstance().reconnectManualIp("127.0.0.1");
        AccountScreens.waitOnline();
        AccountScreens.register(main, cloud, "lyra@mail.test", "Lyra2024x");
        // What the user left in the cloud from another phone.
        cloud.state().photoSent("lyra@mail.test", "M42", DeviceMedia.jpeg(320, 240, 0x201018), PostProcessType.Denoise.ordinal());
        cloud.state().panoramaSent("lyra@mail.test", "PANO_0007.zip", DeviceMedia.jpeg(640, 320, 0x3A6E4C));

        AlbumScreen.open(main).requireView().findViewById(R.id.item_tasks).performClick();
        idle();
        TaskListFragment centre = (TaskListFragment) page();

        // The picture's task, in its picture's group: its delete, confirmed, deletes it in the cloud.
        tab(centre, 1);
        RecyclerView photos = centre.getStellarStudioFragment().getTaskRecyclerView();
        waitFor("the picture's group", () -> rows(photos) == 1);
        photos.getChildAt(0).findViewById(R.id.clyt_item).performClick();
        waitFor("the picture's task", () -> rows(photos) == 2);
        View task = null;
        for (int i = 0; i < photos.getChildCount(); i++) {
            Object model = ((TaskMultiItemAdapter) photos.getAdapter()).getItems().get(photos.getChildAdapterPosition(photos.getChildAt(i)));
            if (model instanceof TaskListItem.TaskItem) task = photos.getChildAt(i);
        }
        task.findViewById(R.id.llyt_left).performClick();
        confirm("StellarTaskDeleteDialog");
        waitFor("the picture's task deleted", () -> ((TaskMultiItemAdapter) photos.getAdapter()).getItems().stream()
                .noneMatch(item -> item instanceof TaskListItem.TaskItem));

        // The panorama's stitching task, once stitched (none is deleted while the cloud stitches): deleted in the cloud.
        tab(centre, 2);
        ViewGroup panoramas = centre.getPanorMosicFragment().getBinding().llytContent;
        waitFor("the panorama", () -> panoramas.getChildCount() == 1);
        RecyclerView steps = panoramas.getChildAt(0).findViewById(R.id.rv_task);
        Finger.gotIt(main);
        Finger.tap(panoramas.getChildAt(0).findViewById(R.id.clyt_item));
        assertTrue("the panorama's processes not shown", steps.isShown());
        // Its group reads as the astro tab's: the name beside the thumbnail (not under it), the arrow at the row's end.
        View group = panoramas.getChildAt(0), pre = group.findViewById(R.id.iv_pre), named = group.findViewById(R.id.tv_name);
        int[] thumbAt = new int[2], nameAt = new int[2];
        pre.getLocationInWindow(thumbAt);
        named.getLocationInWindow(nameAt);
        assertTrue("the panorama's name not beside its thumbnail, its arrow not at the end", nameAt[0] >= thumbAt[0] + pre.getWidth()
                && nameAt[1] < thumbAt[1] + pre.getHeight() && group.findViewById(R.id.iv_arrow).getRight() == group.findViewById(R.id.clyt_item).getWidth());
        // The open group's arrow points up.
        assertEquals(R.drawable.icon_action_arrow_up, shadowOf(((ImageView) group.findViewById(R.id.iv_arrow)).getDrawable().getCurrent()).getCreatedFromResId());
        waitStitched(steps);
        // A finger on the stitched panorama's row opens its preview; back in the centre, the panorama is listed again.
        steps.requestLayout();
        Finger.tap(steps.getChildAt(0).findViewById(R.id.clyt_item));
        assertEquals(R.id.navigation_pano_process_preview, NavHostFragment.findNavController(centre).getCurrentDestination().getId());
        NavHostFragment.findNavController(centre).popBackStack(); // the preview's back waits on its guide
        idle();
        centre = (TaskListFragment) page();
        tab(centre, 2);
        ViewGroup listed = centre.getPanorMosicFragment().getBinding().llytContent;
        waitFor("the panorama listed again", () -> listed.getChildCount() == 1);
        RecyclerView stitched = listed.getChildAt(0).findViewById(R.id.rv_task);
        waitStitched(stitched);
        stitched.getChildAt(0).findViewById(R.id.llyt_left).performClick();
        confirm("PanoramaDeleteDialog");
        waitFor("the panorama deleted", () -> listed.getChildCount() == 0);

        // A mega-stack of the M42 session, started on the device now (it runs about 10 s): stopped on the
        // device, then deleted there.
        assertEquals(0, device.startMegaStack(List.of(state.album.list(DeviceAlbum.ASTRO).get(0).srcDir)));
        tab(centre, 0);
        DeviceTasks.MegaStack stack = state.tasks.megaStacks.get(0);
        RecyclerView stacks = centre.getMegaStackFragment().getBinding().recyclerView;
        waitFor("the mega-stack", () -> rows(stacks) == 1);
        assertEquals("M42", centre.getMegaStackFragment().getAdapter().getItems().get(0).getItems().getAstroMultiImageDetails().getTarget());
        // The row is named by its target and the day it started on the device.
        String started = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.ENGLISH).format(new java.util.Date(stack.startTime * 1000));
        String name = ((TextView) stacks.getChildAt(0).findViewById(R.id.tv_name)).getText().toString();
        assertTrue(name, name.startsWith("M42_" + started + "_"));
        stacks.getChildAt(0).findViewById(R.id.llyt_left).performClick();
        confirm("DeleteTipDialog");
        waitFor("the mega-stack deleted on the device", () -> state.tasks.megaStacks.isEmpty());
        assertEquals(3, stack.state);
    }

    private Fragment page() {
        NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static void tab(TaskListFragment centre, int index) {
        centre.getBinding().f.getTabAt(index).view.performClick();
        idle();
    }

    /** Taps the delete button of the confirmation the activity shows under the tag. */
    private void confirm(String tag) throws InterruptedException {
        Fragment[] dialog = new Fragment[1];
        waitFor("the confirmation", () -> (dialog[0] = controller.get().getSupportFragmentManager().findFragmentByTag(tag)) != null
                && dialog[0].getView() != null);
        View delete = find(dialog[0].requireView(), controller.get().getString(StringResourceIds.action_11));
        while (!delete.isClickable()) delete = (View) delete.getParent();
        delete.performClick();
        idle();
    }

    /** Waits while the panorama tab follows the cloud until its one stitching step is finished (its share icon shows). */
    public static void waitStitched(RecyclerView steps) throws InterruptedException {
        for (int round = 0; ; round++) {
            try {
                waitFor("the panorama stitched", () -> rows(steps) == 1
                        && steps.getChildAt(0).findViewById(R.id.iv_operate).getVisibility() == View.VISIBLE);
                return;
            } catch (AssertionError notYet) {
                if (round == 2) throw notYet;
            }
        }
    }

    private static int rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildCount();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
}
