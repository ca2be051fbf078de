package com.belrorel.dwarflab.ui.fragment.postprocess;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.DeviceSettings;
import unnamed.IpConfigManager;

/**
 * The post-processing picker lists the device's pictures: it asks the device's album service (here a
 * local one on the device port, the device address set to it) and shows one tile per picture with its target.
 */
@RunWith(RobolectricTestRunner.class)
public class PostProcessPickerListTest {

    @Test
    public void pickerShowsTheDevicePictures() throws Exception {
        byte[] reply = ("{\"code\":0,\"message\":\"\",\"data\":["
                + "{\"mediaType\":4,\"fileName\":\"a.jpg\",\"filePath\":\"/a.jpg\",\"thumbnailPath\":\"/a.jpg\","
                + "\"fileSize\":1,\"astroTargetName\":\"M42\"},"
                + "{\"mediaType\":4,\"fileName\":\"b.jpg\",\"filePath\":\"/b.jpg\",\"thumbnailPath\":\"/b.jpg\","
                + "\"fileSize\":1,\"astroTargetName\":\"M31\"}]}").getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8082), 0);
        server.createContext("/album/list/mediaInfos", exchange -> {
            exchange.getRequestBody().readAllBytes();
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            IpConfigManager.getInstance().setIpAddress("127.0.0.1");
            MainActivity main = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main);
            Bundle args = new Bundle();
            args.putInt("mediaType", 1);
            host.getNavController().navigate(R.id.navigation_post_process_picker, args);

            List<String> shown = new ArrayList<>();
            for (int i = 0; i < 150 && !(shown.contains("M42") && shown.contains("M31")); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(10);
                Fragment page = host.getChildFragmentManager().getPrimaryNavigationFragment();
                shown.clear();
                texts(page.requireView().findViewById(R.id.rv_album), shown);
            }

            assertTrue("tiles show " + shown, shown.contains("M42") && shown.contains("M31"));
        } finally {
            controller.pause().stop().destroy();
            server.stop(0);
        }
    }

    private static void texts(View view, List<String> into) {
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
    }
}
