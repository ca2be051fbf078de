package com.belrorel.dwarflab.ui.fragment.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.data.bean.schedule.ScheduleList;
import com.belrorel.dwarflab.data.websocket.connection.ConnectionWsRespHandle;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import com.belrorel.dwarflab.proto.ScheduleProto;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.adapter.ScheduleAdapter;
import com.belrorel.dwarflab.ui.adapter.ScheduleTodayAdapter;
import com.belrorel.dwarflab.ui.fragment.dialog.BottomTipDialog;
import com.belrorel.dwarflab.ui.fragment.postprocess.Finger;
import com.belrorel.dwarflab.ui.fragment.user.AccountScreens;
import com.belrorel.dwarflab.ui.widget.SwipeMenuLayout;
import com.belrorel.lib_base.data.bean.ScheduleWithTask;
import com.belrorel.lib_base.data.bean.ShootingSchedule;
import com.belrorel.lib_base.data.db.AppDataDB;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import unnamed.DeviceSettings;
import unnamed.IpConfigManager;
import unnamed.ResourceIds;

/**
 * The schedule list, opened from Home's schedule entry, shows the device's schedules (today / later),
 * deletes one on the device and from the phone, shows the device's password refusal, and drops what the
 * device no longer holds.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleListTest {
    /**
     * Set by openList and stopped in tearDown; it stays null in tests that never connect a device.
     */
    private TelescopeStandIn device;
    /**
     * Set by tests that start the app, so tearDown can pause, stop and destroy the activity.
     */
    private ActivityController<MainActivity> controller;

    /**
     * Builds a pending, synced schedule for device 2 whose shooting window runs from one to two
     * hours after scheduleTime. For example, scheduleTime 1000 gives a start of 4600 and an end of
     * 8200.
     */
    static ScheduleProto.ShootingScheduleMsg schedule(String id, String name, long scheduleTime) {
        return ScheduleProto.ShootingScheduleMsg.newBuilder().setScheduleId(id).setScheduleName(name)
                .setDeviceId(2).setScheduleTime(scheduleTime).setStartTime(scheduleTime + 3600).setEndTime(scheduleTime + 7200)
                .setState(ScheduleProto.ShootingScheduleState.SHOOTING_SCHEDULE_STATE_PENDING_SHOOT)
                .setSyncState(ScheduleProto.ShootingScheduleSyncState.SHOOTING_SCHEDULE_SYNC_STATE_SYNCED).build();
    }

    /** Starts the device on the app's port, connects the app to it, and opens the schedule list from Home. */
    private ScheduleFragment openList(DeviceState state) throws Exception {
        // The order is needed: the app must exist before connectApp links it, and Home must be
        // shown before its schedule entry can be tapped.
        controller = startApp();
        device = connectApp(state);
        return openFromHome(controller);
    }

    /** The app from its start, with consent given, on MainActivity's device tab (Home). */
    static ActivityController<MainActivity> startApp() {
        // Consent is stored and services are started before setup() takes the activity through
        // create, start and resume.
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Returns the fragment that the main navigation host currently shows.
     */
    static Fragment shown(ActivityController<MainActivity> controller) {
        NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        // Runs pending navigation first; without it the previous destination's fragment could be
        // returned.
        ShadowLooper.idleMainLooper();
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Taps Home's schedule entry, and "Got it" on the voice assistant's tip over it; the list it opens. */
    static ScheduleFragment openFromHome(ActivityController<MainActivity> controller) {
        // Clicks the entry on whatever Home's view is now; the later cast fails if the tap led
        // elsewhere.
        shown(controller).requireView().findViewById(R.id.rlyt_schedule_enter).performClick();
        com.belrorel.dwarflab.ui.fragment.postprocess.Finger.gotIt(controller.get());
        return (ScheduleFragment) shown(controller);
    }

    /** Taps the list's row of the schedule named; the detail screen it opens. */
    static ScheduleDetailFragment openRow(ActivityController<MainActivity> controller, ScheduleFragment list, String name) {
        // The 4000 px tall layout lets rows far down be laid out, so their view holders exist.
        RecyclerView rv = list.requireView().findViewById(R.id.rv_schedule);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        int today = names(list.getTodayAdapter().getItems()).indexOf(name);
        // Position 0 is the header, today's rows follow, then the later rows. For example, with 2
        // rows today and the name at index 2 of the later list, the position is 1 + 2 + 2 = 5.
        int row = 1 + (today >= 0 ? today : list.getTodayAdapter().getItems().size() + names(list.getListAdapter().getItems()).indexOf(name));
        rv.findViewHolderForAdapterPosition(row).itemView.performClick();
        return (ScheduleDetailFragment) shown(controller);
    }

    /** The list's back button, to Home; today's schedules on Home once it shows the one named. */
    private List<String> backToHome(ScheduleFragment list, String shownName) throws InterruptedException {
        // Home's schedule list uses the same view id, rv_schedule, as the list screen.
        list.requireView().findViewById(R.id.btnBack).performClick();
        RecyclerView homeRows = shown(controller).requireView().findViewById(R.id.rv_schedule);
        List<String> names = new ArrayList<>();
        // The names are rebuilt on every poll. The wait's result is not checked, so the caller
        // gets whatever Home showed last and asserts on it.
        waitFor(() -> {
            names.clear();
            for (ScheduleWithTask row : ((ScheduleAdapter) homeRows.getAdapter()).getItems()) names.add(row.getSchedule().getSchedule_name());
            return names.contains(shownName);
        });
        return names;
    }

    /** The schedule's row in the phone's store, or null. */
    static ShootingSchedule stored(String id) {
        try {
            // The DAO is queried through ScheduleDetailTest.onDbThread, and any exception is
            // rethrown as an AssertionError so the test fails.
            List<ShootingSchedule> rows = ScheduleDetailTest.onDbThread(() -> AppDataDB.Companion.getInstance().getScheduleDao().getSchedulesByIds(List.of(id)));
            return rows.isEmpty() ? null : rows.get(0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The device on the app's fixed ports (waiting while another run holds them), the app connected to
     * it, and the device's identity stored as the connection flow stores it.
     */
    public static TelescopeStandIn connectApp(DeviceState state) throws Exception {
        // The ports are fixed because the app connects to them; start waits while another run
        // holds them.
        TelescopeStandIn started = TelescopeStandIn.start(state, TelescopeStandIn.WS_PORT, TelescopeStandIn.HTTP_PORT);
        // The stored IP is set to loopback before the manual-IP reconnect is started.
        IpConfigManager.getInstance().setIpAddress("127.0.0.1");
        // The app's manual-IP connect, to this machine.
        MyWsManager.Companion.getInstance().reconnectManualIp("127.0.0.1");
        // When the link never forms, the device is stopped before failing so its ports are freed.
        if (!waitFor(() -> ((App) RuntimeEnvironment.getApplication()).deviceConnectedState().getValue())) {
            started.stop();
            throw new AssertionError("no connection");
        }
        // The app asks the device for its info once linked (its config, then its info).
        assertTrue("the device's info did not reach the app", waitFor(() -> unnamed.DeviceManager.INSTANCE.currentDeviceInfo() != null
                && state.macAddress.equals(unnamed.DeviceManager.INSTANCE.currentDeviceInfo().getMacAddress())));
        return started;
    }

    @After
    public void tearDown() throws Exception {
        // The controller is null when a test failed before starting the app.
        if (controller != null) controller.pause().stop().destroy();
        // The app's link is dropped before the device stops, so the app closes the connection
        // itself.
        MyWsManager.Companion.getInstance().disconnect(true);
        // The app clears what the link set before the looper is reset, so no posted value is lost.
        ShadowLooper.idleMainLooper();
        // The device is stopped last, after the main looper has run what the disconnect posted.
        if (device != null) device.stop();
    }

    /**
     * Polls the condition for up to 60 s of wall time and returns false on timeout instead of
     * throwing, so callers wrap it in assertTrue where it must hold.
     */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; ) {
            // Lets the main looper's clock run too, so posted frames and delays are not held back.
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /**
     * The names keep adapter order, so an index here plus the header offset gives a row's adapter
     * position.
     */
    static List<String> names(List<ScheduleList> rows) {
        List<String> names = new ArrayList<>();
        for (ScheduleList row : rows) names.add(row.getData().getSchedule().getSchedule_name());
        return names;
    }

    @Test
    public void listShowsTheDeviceSchedulesTodayAndLater() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        DeviceState state = new DeviceState(2, "device", "SN66A");
        // "Tonight" is set for now and "Next week" for 7 × 86400 = 604800 s later, so each should
        // land in a different list.
        state.schedules.put("s66-today", schedule("s66-today", "Tonight", now));
        state.schedules.put("s66-later", schedule("s66-later", "Next week", now + 7 * 86400));
        ScheduleFragment list = openList(state);

        // The wait's result is ignored; the assertions below report the lists either way.
        waitFor(() -> names(list.getTodayAdapter().getItems()).contains("Tonight")
                && names(list.getListAdapter().getItems()).contains("Next week"));
        List<String> today = names(list.getTodayAdapter().getItems());
        List<String> later = names(list.getListAdapter().getItems());
        // Each list must hold its own schedule and not the other's.
        assertTrue("today: " + today, today.contains("Tonight") && !today.contains("Next week"));
        assertTrue("later: " + later, later.contains("Next week") && !later.contains("Tonight"));
    }

    /** Home's schedule entry shows its word, and a finger on it opens the schedule list. */
    @Test
    public void homesScheduleEntryIsNamedAndOpensTheList() throws Exception {
        // No device is connected; only Home's entry is tested.
        controller = startApp();
        // The tip is dismissed before the entry is read and tapped.
        Finger.gotIt(controller.get());
        ViewGroup entry = shown(controller).requireView().findViewById(R.id.rlyt_schedule_enter);
        entry.requestRectangleOnScreen(new android.graphics.Rect(0, 0, entry.getWidth(), entry.getHeight()), true);
        String word = controller.get().getString(R.string.schedule_home_entry);
        boolean named = false;
        // named becomes true if any direct child is a shown TextView whose text equals the entry
        // string.
        for (int i = 0; i < entry.getChildCount(); i++) {
            View child = entry.getChildAt(i);
            named |= child.isShown() && child instanceof TextView && word.contentEquals(((TextView) child).getText());
        }
        assertTrue("the entry shows no \"" + word + "\"", named);
        Finger.tap(entry);
        // The tap must have navigated to the schedule list.
        assertTrue(shown(controller) instanceof ScheduleFragment);
    }

    @Test
    public void swipeDeleteOfASyncedScheduleDeletesItOnTheDeviceAndThePhone() throws Exception {
        DeviceState state = new DeviceState(2, "device", "SN66B");
        long now = System.currentTimeMillis() / 1000;
        state.schedules.put("s66-del", schedule("s66-del", "To delete", now));
        state.schedules.put("s66-kept", schedule("s66-kept", "Kept", now));
        ScheduleFragment list = openList(state);
        assertTrue("schedule not listed", waitFor(() -> names(list.getTodayAdapter().getItems()).contains("To delete")));
        // The list is laid out so the row's view holder and its swipe layout exist and have a
        // size.
        RecyclerView rv = list.requireView().findViewById(R.id.rv_schedule);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);

        // The row swiped left shows its delete button, and the row takes the open shape; then a tap on the
        // delete button and the confirmation's confirm.
        int row = 1 + names(list.getTodayAdapter().getItems()).indexOf("To delete");  // after the header row
        ScheduleTodayAdapter.VH holder = (ScheduleTodayAdapter.VH) rv.findViewHolderForAdapterPosition(row);
        SwipeMenuLayout swipe = holder.getBinding().clSchedule;
        long down = SystemClock.uptimeMillis();
        float y = swipe.getHeight() / 2f;
        // A leftward drag of nine events, 30 ms apart: down at x = 400, moves 25 px left each
        // step, and up at x = 200 on step 8, which is 200 px over 240 ms.
        for (int i = 0; i <= 8; i++) {
            touch(swipe, down, down + 30 * i, i == 0 ? MotionEvent.ACTION_DOWN : i == 8 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 400 - 25 * i, y);
        }
        // Twenty rounds of 20 ms looper time plus a draw, 400 ms in all, give the swipe time to
        // settle into its open position.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            holder.itemView.draw(new Canvas(Bitmap.createBitmap(480, Math.max(1, holder.itemView.getHeight()), Bitmap.Config.ARGB_8888)));
        }
        // When the row is open, its scroll equals the delete button's width.
        int menu = holder.getBinding().clytDelete.getWidth();
        assertEquals(SwipeMenuLayout.SwipeState.RIGHT_OPEN, swipe.getState());
        assertTrue("menu " + menu + " shown " + swipe.getScrollX(), menu > 0 && swipe.getScrollX() == menu);
        // When the row is open, its item takes the left-rounded background shape.
        assertEquals(R.drawable.shape_radius_medium_left_surface_container,
                shadowOf(holder.getBinding().clytItem.getBackground()).getCreatedFromResId());
        // A tap at the horizontal centre of the delete button, width − menu / 2, sent well after
        // the swipe ended.
        touch(swipe, down + 1000, down + 1000, MotionEvent.ACTION_DOWN, swipe.getWidth() - menu / 2f, y);
        touch(swipe, down + 1000, down + 1050, MotionEvent.ACTION_UP, swipe.getWidth() - menu / 2f, y);
        ShadowLooper.idleMainLooper();
        Fragment confirm = null;
        // If several confirmation dialogs exist, the last one found is used.
        for (Fragment f : list.getChildFragmentManager().getFragments()) if (f instanceof BottomTipDialog) confirm = f;
        assertTrue("no confirmation; row attached " + swipe.isAttachedToWindow() + ", width " + swipe.getWidth()
                + ", menu at " + holder.getBinding().clytDelete.getLeft(), confirm != null);
        confirm.requireView().findViewById(ResourceIds.tv_confirm_dialog_tip).performClick();

        // The device's map is read under the state lock, the same lock the other tests use when
        // they change it.
        assertTrue("the device still holds the schedule", waitFor(() -> {
            synchronized (state) { return !state.schedules.containsKey("s66-del"); }
        }));
        // The list must have dropped the row once the device no longer holds it.
        assertFalse(names(list.getTodayAdapter().getItems()).contains("To delete"));
        assertTrue("the phone still stores the schedule", waitFor(() -> stored("s66-del") == null));
        // backToHome waits until Home shows "Kept", so Home has loaded before the deleted name is
        // checked.
        List<String> home = backToHome(list, "Kept");
        assertFalse("Home shows " + home, home.contains("To delete"));
        // Opened again, the list loads from the phone and the device again.
        ScheduleFragment again = openFromHome(controller);
        assertTrue(waitFor(() -> names(again.getTodayAdapter().getItems()).contains("Kept")));
        assertFalse(names(again.getTodayAdapter().getItems()).contains("To delete"));
    }

    /**
     * A locked schedule whose password was changed on the device since the phone stored it: the password
     * typed matches the phone's copy, the device refuses it, the list shows the refusal and both keep it.
     */
    @Test
    public void theDevicesPasswordRefusalShows() throws Exception {
        DeviceState state = new DeviceState(2, "device", "SN66C");
        state.schedules.put("s66-locked", schedule("s66-locked", "Locked", System.currentTimeMillis() / 1000)
                .toBuilder().setLock(1).setPassword("4321").build());
        ScheduleFragment list = openList(state);
        assertTrue("schedule not listed", waitFor(() -> names(list.getTodayAdapter().getItems()).contains("Locked")));
        // After the phone has listed it, the device's copy gets password 9999, so the two now
        // differ.
        synchronized (state) {
            state.schedules.put("s66-locked", state.schedules.get("s66-locked").toBuilder().setPassword("9999").build());
        }
        RecyclerView rv = list.requireView().findViewById(R.id.rv_schedule);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        int row = 1 + names(list.getTodayAdapter().getItems()).indexOf("Locked");
        ((ScheduleTodayAdapter.VH) rv.findViewHolderForAdapterPosition(row)).getBinding().clytDelete.performClick();
        ShadowLooper.idleMainLooper();
        dialogOf(list, BottomTipDialog.class).requireView().findViewById(ResourceIds.tv_confirm_dialog_tip).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue("no lock dialog", waitFor(() -> dialogOf(list, ScheduleLockDialog.class) != null));
        Fragment lock = dialogOf(list, ScheduleLockDialog.class);
        ((android.widget.EditText) lock.requireView().findViewById(R.id.et_name)).setText("4321");
        lock.requireView().findViewById(R.id.tv_save).performClick();

        // The refusal counts only once a tip dialog's view exists with the title string
        // connect_ap_39.
        assertTrue("the refusal is not shown", waitFor(() -> {
            Fragment tip = dialogOf(list, BottomTipDialog.class);
            return tip != null && tip.getView() != null && list.getString(R.string.connect_ap_39).equals(
                    ((android.widget.TextView) tip.requireView().findViewById(ResourceIds.tv_title_dialog_tip)).getText().toString());
        }));
        // Neither the device nor the phone may lose the schedule after the refusal.
        assertTrue(state.schedules.containsKey("s66-locked"));
        assertTrue(stored("s66-locked") != null);
    }

    /** Another phone takes the host role: this one is refused a synced schedule's delete, in words saying why, and the device keeps it. */
    @Test
    public void aPhoneThatIsNotTheHostIsToldOnlyTheHostCanDelete() throws Exception {
        DeviceState state = new DeviceState(2, "device", "SN66E");
        state.schedules.put("s66-host", schedule("s66-host", "Host only", System.currentTimeMillis() / 1000));
        ScheduleFragment list = openList(state);
        assertTrue("schedule not listed", waitFor(() -> names(list.getTodayAdapter().getItems()).contains("Host only")));
        // A second websocket client with another client_id; its handlers do nothing because only
        // its connection matters.
        WebSocketClient otherPhone = new WebSocketClient(new URI("ws://127.0.0.1:" + TelescopeStandIn.WS_PORT + "/?client_id=other-phone")) {
            @Override public void onOpen(ServerHandshake handshake) { }
            @Override public void onMessage(String message) { }
            @Override public void onClose(int code, String reason, boolean remote) { }
            @Override public void onError(Exception ex) { }
        };
        try {
            assertTrue("the other phone did not connect", otherPhone.connectBlocking());
            // The wait lasts until the app's host/slave value says this phone is no longer the
            // host.
            assertTrue("this phone is still host", waitFor(() -> ConnectionWsRespHandle.INSTANCE.getHostSlaveObservable().getValue() != null
                    && !ConnectionWsRespHandle.INSTANCE.getHostSlaveObservable().getValue().isHostMode()));
            RecyclerView rv = list.requireView().findViewById(R.id.rv_schedule);
            rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 480, 4000);
            int row = 1 + names(list.getTodayAdapter().getItems()).indexOf("Host only");
            ((ScheduleTodayAdapter.VH) rv.findViewHolderForAdapterPosition(row)).getBinding().clytDelete.performClick();
            ShadowLooper.idleMainLooper();
            dialogOf(list, BottomTipDialog.class).requireView().findViewById(ResourceIds.tv_confirm_dialog_tip).performClick();
            // The refusal text must appear on screen; the device must still hold the schedule.
            assertTrue("the refusal is not shown", AccountScreens.waitShown(controller.get(), "Only the device's host phone can do this."));
            assertTrue(state.schedules.containsKey("s66-host"));
        } finally {
            // The second client is closed even when an assertion fails, so it does not stay
            // connected to the device.
            otherPhone.closeBlocking();
        }
    }

    /** A schedule deleted on the device from elsewhere leaves the phone when the list syncs again. */
    @Test
    public void aScheduleTheDeviceNoLongerHoldsIsPruned() throws Exception {
        DeviceState state = new DeviceState(2, "device", "SN66D");
        long now = System.currentTimeMillis() / 1000;
        // Both schedules carry the device's MAC address, the value connectApp waits to see in the
        // app's device info.
        state.schedules.put("s66-kept", schedule("s66-kept", "Kept", now).toBuilder().setMacAddress(state.macAddress).build());
        state.schedules.put("s66-gone", schedule("s66-gone", "Gone", now).toBuilder().setMacAddress(state.macAddress).build());
        ScheduleFragment list = openList(state);
        assertTrue("schedule not listed", waitFor(() -> names(list.getTodayAdapter().getItems()).contains("Gone")));
        // The schedule is removed only on the device; the phone still stores it.
        synchronized (state) { state.schedules.remove("s66-gone"); }
        // Home must still show "Gone" before the list syncs again.
        backToHome(list, "Gone");

        ScheduleFragment again = openFromHome(controller);
        // Only reopening the list should remove "Gone" from the phone's store.
        assertTrue("the phone still stores it", waitFor(() -> stored("s66-gone") == null));
        assertTrue(waitFor(() -> names(again.getTodayAdapter().getItems()).contains("Kept")
                && !names(again.getTodayAdapter().getItems()).contains("Gone")));
    }

    /** Two plans made on the phone, selected together in batch mode and deleted, leave the phone's store. */
    @Test
    public void batchDeleteRemovesThePhonesOwnSchedules() throws Exception {
        // No device is connected: both plans exist only on the phone.
        controller = startApp();
        openFromHome(controller);
        // ScheduleCreateTest.create returns the new plan's id, which is used for the store lookups
        // below.
        String first = ScheduleCreateTest.create(controller, "Plan A", null);
        assertTrue(waitFor(() -> stored(first) != null)); // the list reads the phone's store as it opens again
        // Back returns to the list between the two creations.
        controller.get().getOnBackPressedDispatcher().onBackPressed();
        String second = ScheduleCreateTest.create(controller, "Plan B", null);
        assertTrue(waitFor(() -> stored(second) != null));
        controller.get().getOnBackPressedDispatcher().onBackPressed();
        ScheduleFragment list = (ScheduleFragment) shown(controller);
        // Made with the dialog's default day, they are listed under today or later depending on the hour.
        assertTrue("plans not listed", waitFor(() -> {
            List<String> all = new java.util.ArrayList<>(names(list.getTodayAdapter().getItems()));
            all.addAll(names(list.getListAdapter().getItems()));
            return all.containsAll(List.of("Plan A", "Plan B"));
        }));

        // Switches the list into batch mode.
        list.requireView().findViewById(R.id.tv_batch_operate).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the rows slide aside to show their ticks
        RecyclerView rows = list.requireView().findViewById(R.id.rv_schedule);
        for (String name : List.of("Plan A", "Plan B")) {
            View row;
            // Scrolls half a screen at a time, at most 10 times, until a row with the name is laid
            // out.
            for (int i = 0; (row = rowNamed(rows, name)) == null && i < 10; i++) { // scrolled to as a user does
                rows.scrollBy(0, rows.getHeight() / 2);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            }
            // Scrolls by the row's top offset, bringing the row to the top before its tick is
            // tapped.
            rows.scrollBy(0, row.getTop());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            Finger.tap(row.findViewById(ResourceIds.rlyt_right_select));
        }
        // The batch popup holds the delete action for the ticked rows.
        View popup = list.getPopupWindow().getContentView();
        popup.findViewById(ResourceIds.tv_delete).performClick();
        ShadowLooper.idleMainLooper();
        dialogOf(list, BottomTipDialog.class).requireView().findViewById(ResourceIds.tv_confirm_dialog_tip).performClick();

        // Both plans must leave the phone's store; no device is involved.
        assertTrue("the plans are still stored", waitFor(() -> stored(first) == null && stored(second) == null));
    }

    /** The list row showing that plan's name. */
    private static View rowNamed(View view, String name) {
        // A depth-first search in child order. From the first TextView whose text equals the name,
        // it climbs to the RecyclerView's direct child, which is the row's item view.
        if (view instanceof TextView && name.contentEquals(((TextView) view).getText())) {
            while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = rowNamed(((ViewGroup) view).getChildAt(i), name);
                if (row != null) return row;
            }
        }
        return null;
    }

    /** The newest dialog of that kind on the list screen. */
    private static Fragment dialogOf(ScheduleFragment list, Class<?> kind) {
        // The last match in the manager's fragment list is taken as the newest.
        Fragment found = null;
        for (Fragment f : list.getChildFragmentManager().getFragments()) if (kind.isInstance(f)) found = f;
        return found;
    }

    private static void touch(View view, long downTime, long time, int action, float x, float y) {
        // A one-pointer event at (x, y) with no meta state, dispatched to the view and then
        // recycled.
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
