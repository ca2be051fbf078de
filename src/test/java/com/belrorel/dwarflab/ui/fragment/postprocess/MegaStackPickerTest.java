package com.belrorel.dwarflab.ui.fragment.postprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.devicestandin.DeviceMedia;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.DeviceTasks;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import com.belrorel.dwarflab.ui.fragment.megastack.MegaStackDetailFragment;
import com.belrorel.dwarflab.ui.fragment.megastack.MegaStackingFragment;
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog;
import com.belrorel.dwarflab.ui.fragment.dialog.StatusHUDDialog;
import java.time.Duration;
import java.util.ArrayList;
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
import unnamed.StringResourceIds;

/**
 * Mega-stack: the picker lists the device's stackable sessions, counts a pick, opens a tile's detail;
 * with the device linked a stack of a picked session starts on the device, its progress shows and cancel stops it;
 * offline it stops at the link-lost notice.
 */
@RunWith(RobolectricTestRunner.class)
public class MegaStackPickerTest {

    private final DeviceState state = new DeviceState(2, "DWARF3_STACK", "SN63");
    private TelescopeStandIn device;
    private ActivityController<MainActivity> controller;
    private NavHostFragment host;

    @Before
    public void setUp() throws Exception {
        // The device stand-in's album holds a second session of M42, a night after the first.
        List<byte[]> frames = new ArrayList<>();
        for (int i = 0; i < 2; i++) frames.add(DeviceMedia.fits(64, 48, 10 + i));
        state.album.addAstro("M42", DeviceMedia.jpeg(640, 480, 0x182038), frames, 1731759000L + 86400);
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
    }

    /** The device's album service is up, and its WebSocket too when linked; the app opens, linked to it or not. */
    private void open(boolean linked) throws Exception {
        device = TelescopeStandIn.start(state, linked ? TelescopeStandIn.WS_PORT : 0, TelescopeStandIn.HTTP_PORT);
        if (linked) {
            IpConfigManager.getInstance().setIpAddress("127.0.0.1");
            MyWsManager.Companion.getInstance().updateUrl("127.0.0.1");
            MyWsManager.Companion.getInstance().initConnection();
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        IpConfigManager.getInstance().setIpAddress("127.0.0.1");
        idle(100);
        host = (NavHostFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        MyWsManager.Companion.getInstance().disconnect(true);
        // The app clears what the link set before the looper is reset, so no posted value is lost.
        shadowOf(Looper.getMainLooper()).idle();
        device.stop();
    }

    @Test
    public void pickerListsStackableSessionsAndOpensTheDetail() throws Exception {
        open(false);
        NavController nav = host.getNavController();
        MegaStackPickerFrag picker = openPicker();
        RecyclerView grid = picker.getBinding().recyclerView;
        // One header (the target) and a tile per session that can be stacked.
        assertEquals(3, grid.getChildCount());

        grid.getChildAt(1).findViewById(R.id.iv_check).performClick();
        idle(100);
        assertEquals(View.VISIBLE, picker.getBinding().secondLinearLayout.getVisibility());
        assertTrue(picker.getBinding().secondTextView.getText().toString().contains("1"));
        // The first night's session (Astro filter) can't be stacked with the pick (no filter recorded): its tile is dimmed.
        float alpha = 1;
        for (View v = grid.getChildAt(2).findViewById(R.id.iv_thumb); v != grid; v = (View) v.getParent()) alpha *= v.getAlpha();
        assertEquals(0.4f, alpha, 0.01f);

        grid.getChildAt(2).performClick();
        idle(200);
        assertEquals(R.id.navigation_mega_stack_detail, nav.getCurrentDestination().getId());
        Fragment detail = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(String.valueOf(detail), detail instanceof MegaStackDetailFragment && detail.isResumed());
        assertEquals(2, ((MegaStackDetailFragment) detail).getViewModel().getMediaItems().getValue().size());
    }

    /** Linked, a stack of a picked session is checked and started on the device, followed, then stopped. */
    @Test
    public void stackOfBothSessionsStartsOnTheDevice() throws Exception {
        open(true);
        MegaStackPickerFrag picker = openPicker();
        RecyclerView grid = picker.getBinding().recyclerView;
        grid.getChildAt(1).findViewById(R.id.iv_check).performClick();
        idle(100);
        picker.getBinding().secondButton.performClick();
        for (long end = System.currentTimeMillis() + 60_000; state.tasks.megaStacks.isEmpty() && System.currentTimeMillis() < end; ) {
            idle(20);
            Thread.sleep(10);
        }
        assertEquals(1, state.tasks.megaStacks.size());
        DeviceTasks.MegaStack stack = state.tasks.megaStacks.get(0);
        assertEquals("M42", stack.target);
        assertTrue(stack.srcDir.startsWith("/DWARF/Astronomy/M42_"));

        // The stacking page follows the device's progress of the stack in the result folder it was told.
        NavController nav = host.getNavController();
        MegaStackingFragment stacking = null;
        for (long end = System.currentTimeMillis() + 60_000; (stacking == null || stacking.getBinding().progressBar.getProgress() == 0) && System.currentTimeMillis() < end; ) {
            idle(20);
            Thread.sleep(10);
            Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
            if (shown instanceof MegaStackingFragment && shown.getView() != null) stacking = (MegaStackingFragment) shown;
        }
        assertEquals(R.id.navigation_mega_stacking, nav.getCurrentDestination().getId());
        int progress = stacking.getBinding().progressBar.getProgress();
        assertTrue("progress " + progress, progress > 0 && progress < 100);
        assertTrue(stacking.getBinding().tvProgress.getText().toString().contains(String.valueOf(progress)));

        // Cancel, confirmed, stops the stack on the device and leaves the page.
        stacking.getBinding().tvCancel.performClick();
        idle(100);
        Fragment confirm = stacking.getChildFragmentManager().findFragmentByTag(CommonDialog.class.getCanonicalName());
        View stop = find(confirm.requireView(), stacking.getString(StringResourceIds.action_6));
        while (!stop.isClickable()) stop = (View) stop.getParent();
        stop.performClick();
        // While the stop is pending the HUD waits (its icon spins); it shows no failure.
        stacking.getChildFragmentManager().executePendingTransactions();
        Fragment hud = stacking.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof StatusHUDDialog).findFirst().get();
        assertTrue(hud.requireView().findViewById(R.id.iv_dialog_status).getAnimation() != null);
        for (long end = System.currentTimeMillis() + 60_000; nav.getCurrentDestination().getId() == R.id.navigation_mega_stacking && System.currentTimeMillis() < end; ) {
            idle(20);
            Thread.sleep(10);
        }
        assertEquals(3, stack.state);
        assertTrue(stack.shotsStacked < stack.shotsToStack);
        assertEquals(R.id.navigation_mega_stack_picker, nav.getCurrentDestination().getId());
    }

    /** No device link: starting the stack shows the link-lost notice, whose button goes back to the device tab. */
    @Test
    public void stackingWithoutTheDeviceShowsTheLinkLostNotice() throws Exception {
        open(false);
        MegaStackPickerFrag picker = openPicker();
        picker.getBinding().recyclerView.getChildAt(1).findViewById(R.id.iv_check).performClick();
        idle(100);
        picker.getBinding().secondButton.performClick();
        idle(100);

        Fragment notice = picker.getChildFragmentManager().findFragmentByTag("CommonConfirmDialog");
        assertTrue("no notice", notice != null && notice.getView() != null);
        assertTrue(find(notice.requireView(), picker.getString(StringResourceIds.connect_host_node_5)) != null);
        View button = find(notice.requireView(), picker.getString(StringResourceIds.action_5));
        while (!button.isClickable()) button = (View) button.getParent();
        button.performClick();
        idle(100);
        assertEquals(R.id.navigation_device, host.getNavController().getCurrentDestination().getId());
    }

    private MegaStackPickerFrag openPicker() throws InterruptedException {
        host.getNavController().navigate(R.id.navigation_mega_stack_picker);
        idle(100);
        MegaStackPickerFrag picker = (MegaStackPickerFrag) host.getChildFragmentManager().getPrimaryNavigationFragment();
        RecyclerView grid = picker.getBinding().recyclerView;
        for (long end = System.currentTimeMillis() + 60_000; grid.getChildCount() != 3 && System.currentTimeMillis() < end; ) {
            idle(20);
            Thread.sleep(10);
        }
        return picker;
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

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
