package com.belrorel.dwarflab.ui.fragment.preview;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import com.belrorel.devicestandin.DeviceAlbum;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.data.bean.album.MediaType;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.album.AlbumFragment;
import com.belrorel.dwarflab.ui.fragment.album.AlbumScreen;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import unnamed.DeviceSettings;
import unnamed.IpConfigManager;

/**
 * The album's preview of a device video: a video on the device stand-in's card, tapped in the album
 * tab, opens the video page, which fetches the recording from the device's file server and plays it.
 * The recording is plain PCM sound, which the host can decode without a hardware codec.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumVideoPreviewTest {

    @Test
    public void videoPageFetchesAndPlaysTheRecording() throws Exception {
        DeviceState device = new DeviceState(2, "DWARF3", "SN55");
        device.album.add(DeviceAlbum.VIDEO, "clip.wav", wav(), null, 1731758400L);
        TelescopeStandIn standIn = TelescopeStandIn.start(device, 0, TelescopeStandIn.HTTP_PORT, TelescopeStandIn.FILE_PORT, 0, 0, 0);
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        IpConfigManager.getInstance().setIpAddress("127.0.0.1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MainActivity main = controller.get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            AlbumFragment album = AlbumScreen.open(main);
            AlbumScreen.tile(album, medium -> medium.getType() == MediaType.Video).performClick();

            // One main-thread task at a time, so that the app's control shows each state the player passes.
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            for (long end = System.currentTimeMillis() + 60_000; !showsPause(main) && System.currentTimeMillis() < end; ) {
                looper.runOneTask();
                Thread.sleep(2);
            }
            assertTrue("the video page never showed the recording playing", showsPause(main));
        } finally {
            controller.pause().stop().destroy();
            standIn.stop();
        }
    }

    /** The player's own control shows pause, as it does while the video plays. */
    private static boolean showsPause(MainActivity main) {
        ImageView control = main.findViewById(R.id.iv_control);
        return control != null && control.getDrawable() != null
                && shadowOf(control.getDrawable()).getCreatedFromResId() == R.drawable.ic_pause_video_play;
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
