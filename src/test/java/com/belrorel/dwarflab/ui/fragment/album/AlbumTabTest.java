package com.belrorel.dwarflab.ui.fragment.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.data.bean.album.MediaSectionInfo;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.DeviceSettings;
import unnamed.IpConfigManager;

/** Job 53, album tab: opening the tab fetches the device's media counts and lists its media by day; the chosen item is deleted on the device. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTabTest {

    @Test
    public void albumTabListsDeviceMediaByDayAndDeletesOnTheDevice() throws Exception {
        Map<String, String> received = new ConcurrentHashMap<>();
        // Two files ten minutes apart at noon (UTC), one a day later; times in seconds.
        String list = "{\"code\":0,\"message\":\"\",\"data\":["
                + item("a.jpg", 1700049600L) + "," + item("b.jpg", 1700049600L + 600) + "," + item("c.jpg", 1700049600L + 86400)
                + "]}";
        HttpServer server = device(received, list);
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            IpConfigManager.getInstance().setIpAddress("127.0.0.1");
            MainActivity main = controller.get();
            idle();
            NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main);
            host.getNavController().navigate(R.id.navigation_album);
            idle();
            Fragment tab = host.getChildFragmentManager().getPrimaryNavigationFragment();
            assertTrue(String.valueOf(tab), tab instanceof AlbumFragment);
            AlbumViewModel album = new ViewModelProvider(tab).get(AlbumViewModel.class);

            List<MediaSectionInfo> sections = null;
            for (int i = 0; i < 150 && (sections == null || sections.isEmpty() || album.getMediaCounts().getValue().get(0).getCount() == 0); i++) {
                idle();
                Thread.sleep(10);
                sections = album.getSections().getValue();
            }
            // The tab asks for all types first.
            assertTrue(received.toString(), received.getOrDefault("/album/list/mediaInfos", "").contains("\"mediaType\":0"));
            assertTrue(received.toString(), received.containsKey("/album/list/mediaCounts"));
            assertEquals(3, album.getMediaCounts().getValue().get(0).getCount());
            assertEquals(2, sections.size());
            assertEquals(2, sections.get(0).getItems().size());
            assertEquals("c.jpg", sections.get(1).getItems().get(0).getFileName());

            album.deleteItems(sections.get(1).getItems());
            for (int i = 0; i < 150 && album.getOperationState().getValue() != AlbumViewModel.ActionState.DeleteSuccess; i++) {
                idle();
                Thread.sleep(10);
            }
            assertEquals(AlbumViewModel.ActionState.DeleteSuccess, album.getOperationState().getValue());
            assertTrue(received.toString(), received.getOrDefault("/album/delete", "").contains("/DWARF/c.jpg"));
        } finally {
            controller.pause().stop().destroy();
            server.stop(0);
        }
    }

    private static String item(String name, long time) {
        return "{\"mediaType\":4,\"fileName\":\"" + name + "\",\"filePath\":\"/DWARF/" + name + "\",\"thumbnailPath\":\"/DWARF/"
                + name + "\",\"fileSize\":1,\"modificationTime\":" + time + ",\"astroTargetName\":\"M42\"}";
    }

    /** The device's HTTP API on its port: the list answers {@code list}; a delete succeeds for each file sent. */
    private static HttpServer device(Map<String, String> received, String list) throws Exception {
        HttpServer server = null;
        for (int i = 0; server == null; i++) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8082), 0);
            } catch (BindException busy) {
                if (i > 100) throw busy;
                Thread.sleep(200);
            }
        }
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            received.put(path, body);
            String reply = path.equals("/album/list/mediaInfos") ? list
                    : path.equals("/album/list/mediaCounts") ? "{\"code\":0,\"message\":\"\",\"data\":[{\"count\":3,\"mediaType\":4},{\"count\":3,\"mediaType\":0}]}"
                    : "{\"code\":0,\"message\":\"\",\"data\":[{\"mediaType\":4,\"filePath\":\"/DWARF/c.jpg\",\"fileName\":\"c.jpg\",\"isSuccess\":true}]}";
            send(exchange, reply);
        });
        server.start();
        return server;
    }

    private static void send(com.sun.net.httpserver.HttpExchange exchange, String reply) throws IOException {
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
}
