package com.belrorel.dwarflab.ui.fragment.preview;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.DeviceSettings;
import unnamed.IpConfigManager;
import unnamed.MediaListTokens;

/**
 * The album's preview of a device video: the video page fetches the recording from the device's file
 * server (here a local one, the device address set to it) and plays it. The recording is plain PCM
 * sound, which the host can decode without a hardware codec.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumVideoPreviewTest {

    @Test
    public void videoPageFetchesAndPlaysTheRecording() throws Exception {
        List<String> fetched = new CopyOnWriteArrayList<>();
        byte[] clip = wav();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            fetched.add(exchange.getRequestURI().getPath());
            exchange.getResponseHeaders().add("Content-Type", "audio/wav");
            exchange.sendResponseHeaders(200, clip.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(clip);
            }
        });
        server.start();
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            IpConfigManager.getInstance().setIpAddress("127.0.0.1:" + server.getAddress().getPort());
            MediaItemInfo video = new Gson().fromJson("{\"mediaType\":2,\"fileName\":\"clip.wav\","
                    + "\"filePath\":\"/DWARF/clip.wav\",\"thumbnailPath\":\"/DWARF/clip.jpg\",\"fileSize\":"
                    + clip.length + "}", MediaItemInfo.class);
            Bundle args = new Bundle();
            args.putString("mediaListToken", MediaListTokens.INSTANCE.encode(Collections.singletonList(video)));
            args.putInt("position", 0);
            args.putBoolean("isFromMegaList", false);
            MainActivity main = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            ((NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main))
                    .getNavController().navigate(R.id.navigation_preview, args);

            StandardGSYVideoPlayer player = null;
            int state = -1;
            for (int i = 0; i < 200 && state != StandardGSYVideoPlayer.CURRENT_STATE_PLAYING
                    && state != StandardGSYVideoPlayer.CURRENT_STATE_AUTO_COMPLETE; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(10);
                if (player == null) player = find(main.getWindow().getDecorView());
                if (player != null) state = state(player);
            }

            assertTrue("no video player on the preview", player != null);
            assertTrue(fetched.toString(), fetched.contains("/DWARF/clip.wav"));
            // Playing, or already played to its end (the host's sound output takes the clip at once).
            assertTrue("state " + state, state == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING
                    || state == StandardGSYVideoPlayer.CURRENT_STATE_AUTO_COMPLETE);
        } finally {
            controller.pause().stop().destroy();
            server.stop(0);
        }
    }

    private static int state(StandardGSYVideoPlayer player) throws Exception {
        Field field = StandardGSYVideoPlayer.class.getDeclaredField("mCurrentState");
        field.setAccessible(true);
        return field.getInt(player);
    }

    private static StandardGSYVideoPlayer find(View view) {
        if (view instanceof StandardGSYVideoPlayer) return (StandardGSYVideoPlayer) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                StandardGSYVideoPlayer found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** One second of 8 kHz mono 16-bit silence as a WAV file. */
    private static byte[] wav() {
        int data = 16000;
        ByteBuffer b = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + data).put("WAVE".getBytes()).put("fmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes()).putInt(data);
        return b.array();
    }
}
