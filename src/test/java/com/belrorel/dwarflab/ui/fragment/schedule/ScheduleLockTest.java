/*
 * Checks that schedule changes made in MainActivity reach a TelescopeStandIn device, running under
 * Robolectric. The test reads the device's DeviceState back to see what the app sent. Each test
 * starts the app and connects it through ScheduleListTest helpers, then opens a schedule's detail
 * page and works its dialogs. It then polls with ScheduleDetailTest.waitFor until the device state
 * shows the change, and for the lock test until the app's database does too. The two fields keep
 * what a test started, so tearDown can close it even when an assertion fails part way.
 */
package com.belrorel.dwarflab.ui.fragment.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import com.belrorel.dwarflab.proto.ScheduleProto;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.postprocess.Finger;
import com.belrorel.lib_base.data.db.AppDataDB;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * A plan renamed from its name and given shoot options reaches the device with both when validated;
 * locking a synced schedule from its detail menu locks it on the device with the password typed.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleLockTest {
    /**
     * Stays null if a test fails before connecting, which is why tearDown checks it before
     * stopping.
     */
    private TelescopeStandIn device;
    private ActivityController<MainActivity> controller;

    /**
     * Order matters: the activity is destroyed first, then the shared websocket manager
     * disconnects, then the main looper drains. Only after that is the device stopped.
     */
    @After
    public void tearDown() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        MyWsManager.Companion.getInstance().disconnect(true);
        // The app clears what the link set before the looper is reset, so no posted value is lost.
        ShadowLooper.idleMainLooper();
        if (device != null) device.stop();
    }

    @Test
    public void lockFromTheMenuLocksTheScheduleOnTheDevice() throws Exception {
        // Device type 2 with its own serial, so this test's device differs from the one in the
        // other test.
        DeviceState state = new DeviceState(2, "device", "SN69");
        // The start time is now in epoch seconds, so the plan falls in the today list that the
        // next wait reads. It carries the device's MAC address and is seeded into the device state
        // before the app connects.
        ScheduleProto.ShootingScheduleMsg synced = ScheduleListTest.schedule("s69", "Locked plan", System.currentTimeMillis() / 1000)
                .toBuilder().setMacAddress(state.macAddress).build();
        state.schedules.put("s69", synced);
        controller = ScheduleListTest.startApp();
        device = ScheduleListTest.connectApp(state);
        ScheduleFragment list = ScheduleListTest.openFromHome(controller);
        // waitFor polls the condition until it holds or gives up; a false result fails the
        // assertion with the given message.
        assertTrue("schedule not listed", ScheduleDetailTest.waitFor(() -> ScheduleListTest.names(list.getTodayAdapter().getItems()).contains("Locked plan")));
        ScheduleDetailFragment detail = ScheduleListTest.openRow(controller, list, "Locked plan");
        // The detail view model must hold the schedule before the menu can act on it.
        assertTrue("schedule not loaded", ScheduleDetailTest.waitFor(() -> detail.getViewModel().getScheduleLiveData().getValue() != null));

        // More menu -> "lock" -> type a 4-digit password -> save.
        Finger.tap(detail.requireView().findViewById(R.id.iv_more));
        // The more menu is a PopupWindow, found through Robolectric's shadow of the application as
        // the latest one shown. Each of its children is cast to TextView.
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        String lock = detail.getString(R.string.schedule_menu_lock);
        // Taps each row whose text equals the lock label. If the menu has no such row, no dialog
        // opens and the next assertion fails.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (lock.contentEquals(((TextView) menu.getChildAt(i)).getText())) Finger.tap(menu.getChildAt(i));
        }
        // Idling runs the posted fragment transaction, so the dialog is attached before the search
        // below.
        ShadowLooper.idleMainLooper();
        Fragment dialog = null;
        // Keeps the last ScheduleLockDialog among the detail's child fragments; dialog stays null
        // if none is attached.
        for (Fragment f : detail.getChildFragmentManager().getFragments()) if (f instanceof ScheduleLockDialog) dialog = f;
        assertTrue("no lock dialog", dialog != null);
        ((EditText) dialog.requireView().findViewById(R.id.et_name)).setText("1234");
        Finger.tap(dialog.requireView().findViewById(R.id.tv_save));

        // The device state is read inside its own monitor, the same lock the test takes on every
        // read; a lock value of 1 counts as locked.
        assertTrue("the device did not lock the schedule", ScheduleDetailTest.waitFor(() -> {
            synchronized (state) { return state.schedules.get("s69").getLock() == 1; }
        }));
        // Read only after the lock is seen, so the password has arrived with it.
        assertEquals("1234", state.schedules.get("s69").getPassword());
        assertTrue("the phone does not show the schedule locked", ScheduleDetailTest.waitFor(() -> {
            try {
                // The DAO query runs through ScheduleDetailTest.onDbThread. Its checked exception
                // is rethrown as AssertionError because the lambda cannot throw it.
                return ScheduleDetailTest.onDbThread(() -> AppDataDB.Companion.getInstance().getScheduleDao().getSchedulesByIds(List.of("s69")).get(0).getLock()) == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
    }
    @Test
    public void renameAndShootOptionsReachTheDevice() throws Exception {
        // A separate serial, SN69B, keeps this device apart from the lock test's device.
        DeviceState state = new DeviceState(2, "device", "SN69B");
        controller = ScheduleListTest.startApp();
        device = ScheduleListTest.connectApp(state);
        // planWithTarget returns the detail page of a new plan named "Plan" aimed at M31. Its id
        // is read now and used to find the plan in the store and on the device.
        ScheduleDetailFragment detail = ScheduleDetailTest.planWithTarget(controller, "Plan", "M31");
        String id = detail.getScheduleId();

        // The name opens the name dialog.
        detail.requireView().findViewById(R.id.tv_name).performClick();
        // A one-element array lets the lambda hand out the dialog it finds, since a lambda can
        // only capture effectively final locals.
        Fragment[] named = new Fragment[1];
        assertTrue("no name dialog", ScheduleDetailTest.waitFor(() -> {
            for (Fragment f : detail.getChildFragmentManager().getFragments()) if (f instanceof ScheduleCreateDialog) named[0] = f;
            // The dialog counts as found only once its view exists, because the next lines read
            // views from it.
            return named[0] != null && named[0].getView() != null;
        }));
        ((EditText) named[0].requireView().findViewById(R.id.et_name)).setText("Renamed");
        named[0].requireView().findViewById(R.id.tv_save).performClick();
        // Drains the main looper so the rename is applied before the options are opened.
        ShadowLooper.idleMainLooper();

        // The shoot options: fixed focus and skipped calibration switched on, then closed.
        detail.requireView().findViewById(R.id.tvParamsValue).performClick();
        ShadowLooper.idleMainLooper();
        // Stays null if no ScheduleShootControlDialog is attached, in which case the loop below
        // fails on options.
        Fragment options = null;
        for (Fragment f : detail.getChildFragmentManager().getFragments()) if (f instanceof ScheduleShootControlDialog) options = f;
        // Each switch must be enabled, then is clicked once, taking it from off to on.
        for (int switchId : new int[] {R.id.sw_fixed_focus, R.id.sw_skip_calibration}) {
            View toggle = options.requireView().findViewById(switchId);
            assertTrue(toggle.isEnabled());
            toggle.performClick();
        }
        // The fixed-focus switch's own label is kept, so the summary can be checked against it.
        CharSequence fixedFocus = ((TextView) options.requireView().findViewById(R.id.sw_fixed_focus)).getText();
        // The options dialog is closed with cancel_button, and the wait below still expects both
        // the name and the options stored.
        options.requireView().findViewById(R.id.cancel_button).performClick();
        // stored(id) is read afresh on each poll. The params are JSON text, so calibrationMode 1
        // is matched as a substring.
        assertTrue("not stored", ScheduleDetailTest.waitFor(() -> "Renamed".equals(ScheduleListTest.stored(id).getSchedule_name())
                && ScheduleListTest.stored(id).getParams().contains("\"calibrationMode\":1")));
        // The summary names the options switched on, by the switches' own words.
        CharSequence summary = ((TextView) detail.requireView().findViewById(R.id.tvParamsValue)).getText();
        // The summary must contain the fixed-focus label; a failure message shows both texts.
        assertTrue(summary + " names " + fixedFocus, summary.toString().contains(fixedFocus));
        // Validating is what sends the plan to the device, and the wait below expects it under the
        // same id.
        detail.requireView().findViewById(R.id.tv_validate).performClick();

        assertTrue("the device did not receive the plan", ScheduleDetailTest.waitFor(() -> {
            synchronized (state) { return state.schedules.containsKey(id); }
        }));
        // On the device, fixed focus shows as focusMode 1 and skipped calibration as
        // calibrationMode 1.
        ScheduleProto.ShootingScheduleMsg sent = state.schedules.get(id);
        assertEquals("Renamed", sent.getScheduleName());
        assertTrue(sent.getParams(), sent.getParams().contains("\"focusMode\":1") && sent.getParams().contains("\"calibrationMode\":1"));
    }
}
