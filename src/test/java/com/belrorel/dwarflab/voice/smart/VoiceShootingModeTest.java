package com.belrorel.dwarflab.voice.smart;

import static com.belrorel.dwarflab.voice.smart.VoiceCaptureCommandTest.awaitCapture;
import static com.belrorel.dwarflab.voice.smart.VoiceCaptureCommandTest.awaitChat;
import static com.belrorel.dwarflab.voice.smart.VoiceCaptureCommandTest.openChatAtHome;
import static com.belrorel.dwarflab.voice.smart.VoiceCaptureCommandTest.say;
import static com.belrorel.dwarflab.voice.smart.VoiceCaptureCommandTest.startDevice;

import com.belrorel.cloudstandin.CloudStandIn;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType;
import com.belrorel.dwarflab.ui.activity.capture.CaptureActivity;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.user.AccountScreens;
import com.belrorel.dwarflab.ui.widget.capture.TechniqueBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A spoken shooting mode ("star trails", the assistant's mode_star_trails_enter) opens the capture screen,
 * whose voice controller taps the scene icon and picks the mode in the picker by the name it knows (the Chinese one):
 * the device and the capture screen are in star-trail mode.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class VoiceShootingModeTest {

    @Test
    public void spokenShootingModeSwitchesTheCaptureMode() throws Exception {
        CloudStandIn cloud = CloudStandIn.start();
        DeviceState state = new DeviceState(2, "scope", "SN102");
        TelescopeStandIn device = startDevice(state);
        // Both controllers stay null until built, so the finally block tears down only the screens
        // that were reached.
        ActivityController<MainActivity> main = null;
        ActivityController<CaptureActivity> capture = null;
        try {
            main = openChatAtHome(cloud, "vela@mail.test");
            say(cloud, awaitChat(main.get()), "star trails");
            // awaitCapture pauses Home before building the capture screen from the intent Home
            // started for result.
            capture = awaitCapture(main);
            TechniqueBar bar = capture.get().findViewById(R.id.technique_bar);
            AccountScreens.waitFor("star-trail mode", () -> state.shootingMode == ShootingModeType.STAR_TRAIL.getModeId()
                    && bar.getShootingModeType() == ShootingModeType.STAR_TRAIL);
        } finally {
            // Capture is torn down before Home, the reverse of the order they were opened.
            if (capture != null) capture.pause().stop().destroy();
            if (main != null) main.pause().stop().destroy();
            device.stop();
            cloud.stop();
        }
    }
}
