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
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.megastack.MegaStackDetailFragment;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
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

/** Job 63, mega-stack: the picker lists the device's stackable sessions, counts a pick, opens a tile's detail, and stops at the link-lost notice offline. */
@RunWith(RobolectricTestRunner.class)
public class MegaStackPickerTest {

    private final Map<String, String> received = new ConcurrentHashMap<>();
    private HttpServer server;
    private ActivityController<MainActivity> controller;
    private NavHostFragment host;

    @Before
    public void setUp() throws Exception {
        byte[] reply = ("{\"code\":0,\"message\":\"\",\"data\":[" + session("s1", 1700049600L) + ","
                + session("s2", 1700136000L) + "]}").getBytes(StandardCharsets.UTF_8);
        for (int i = 0; server == null; i++) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8082), 0);
            } catch (BindException busy) {
                if (i > 100) throw busy;
                Thread.sleep(200);
            }
        }
        server.createContext("/album/list/mediaInfos", exchange -> {
            received.put("list", new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        IpConfigManager.getInstance().setIpAddress("127.0.0.1");
        idle(100);
        host = (NavHostFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop(0);
    }

    @Test
    public void pickerListsStackableSessionsAndOpensTheDetail() throws Exception {
        NavController nav = host.getNavController();
        MegaStackPickerFrag picker = openPicker();
        RecyclerView grid = picker.getBinding().recyclerView;
        // One header (the target) and a tile per session; only sessions that can be stacked were asked for.
        assertEquals(3, grid.getChildCount());
        assertTrue(received.toString(), received.getOrDefault("list", "").contains("\"mediaType\":8"));

        grid.getChildAt(1).findViewById(R.id.iv_check).performClick();
        idle(100);
        assertEquals(View.VISIBLE, picker.getBinding().secondLinearLayout.getVisibility());
        assertTrue(picker.getBinding().secondTextView.getText().toString().contains("1"));

        grid.getChildAt(2).performClick();
        idle(200);
        assertEquals(R.id.navigation_mega_stack_detail, nav.getCurrentDestination().getId());
        Fragment detail = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(String.valueOf(detail), detail instanceof MegaStackDetailFragment && detail.isResumed());
        assertEquals(2, ((MegaStackDetailFragment) detail).getViewModel().getMediaItems().getValue().size());
    }

    /** No device link: starting the stack shows the link-lost notice, whose button goes back to the device tab. */
    @Test
    public void stackingWithoutTheDeviceShowsTheLinkLostNotice() throws Exception {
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
        for (int i = 0; i < 200 && grid.getChildCount() != 3; i++) {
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

    private static String session(String name, long time) {
        return "{\"mediaType\":4,\"fileName\":\"" + name + "\",\"filePath\":\"/DWARF/Astronomy/" + name + "\","
                + "\"thumbnailPath\":\"/DWARF/Astronomy/" + name + "/thumb.jpg\",\"fileSize\":1,\"modificationTime\":" + time
                + ",\"astroTargetName\":\"M42\",\"astroSubType\":0,\"astroImageDetails\":{\"target\":\"M42\","
                + "\"srcDir\":\"/DWARF/Astronomy/" + name + "\",\"shotsToTake\":10,\"shotsTaken\":10,\"shotsStacked\":10}}";
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
