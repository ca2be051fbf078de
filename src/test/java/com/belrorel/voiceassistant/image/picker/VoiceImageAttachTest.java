package com.belrorel.voiceassistant.image.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.cloudstandin.CloudStandIn;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.data.http.response.DeviceInfoResp;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.user.AccountScreens;
import com.belrorel.voiceassistant.ui.VoiceAssistantHostActivity;
import com.belrorel.voiceassistant.ui.dialog.AsrDialog;
import com.belrorel.voiceassistant.ui.dialog.VoiceChatTest;
import com.belrorel.voiceassistant.ui.view.VoiceAssistantView;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import com.google.gson.Gson;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Duration;
import javax.imageio.ImageIO;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.IpConfigManager;

/**
 * An image for the voice chat: a signed-in user's chat, opened from the floating ball, opens the
 * picker, whose device source lists the connected device's pictures and whose phone source lists the
 * phone's gallery; a photo picked there comes back to the chat as its attachment and goes up to the
 * cloud's storage; a question asked with it, the talk button held, gets the assistant's reply.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceImageAttachTest {

    private static CloudStandIn cloud;
    private ActivityController<MainActivity> main;
    private ActivityController<VoiceAssistantHostActivity> host;
    private ActivityController<VoiceImagePickerActivity> picker;

    /** The chat opens once the app's speech settings come from the cloud. */
    @BeforeClass
    public static void cloud() throws Exception {
        cloud = CloudStandIn.start();
    }

    @AfterClass
    public static void stopCloud() {
        cloud.stop();
    }

    @Before
    public void grantMicrophoneAndPhotos() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.POST_NOTIFICATIONS);
    }

    @Test
    public void devicePicturesListedAndPhonePhotoAttachedAndUploaded() throws Exception {
        galleryPhoto();
        DeviceState state = new DeviceState(2, "DWARF3_VOICE", "SN102");
        TelescopeStandIn device = TelescopeStandIn.start(state, TelescopeStandIn.WS_PORT, TelescopeStandIn.HTTP_PORT);
        try {
            startSignedIn("altair@mail.test");
            // The app's manual-IP connect, to this machine, and the device's identity as the connection flow stores it.
            IpConfigManager.getInstance().setIpAddress("127.0.0.1");
            MyWsManager.Companion.getInstance().reconnectManualIp("127.0.0.1");
            AccountScreens.waitFor("the device's connection", () -> Boolean.TRUE.equals(((App) RuntimeEnvironment.getApplication()).deviceConnectedState().getValue()));
            App.Companion.getAppViewModel().updateDeviceInfo(new Gson().fromJson("{\"deviceId\":" + state.deviceId
                    + ",\"deviceName\":\"" + state.deviceName + "\",\"macAddress\":\"" + state.macAddress
                    + "\",\"apIpAddress\":\"127.0.0.1\",\"sn\":\"" + state.sn + "\"}", DeviceInfoResp.class));
            AsrDialog chat = openChatAndPicker();
            View page = picker.get().getSupportFragmentManager().getFragments().get(0).requireView();
            page.findViewById(R.id.tabDwarf).performClick();
            RecyclerView dwarf = page.findViewById(R.id.rvGridDwarf);
            AccountScreens.waitFor("the device's pictures", () -> dwarf.getAdapter().getItemCount() >= 3);
            // The album's two photos and its astronomy session's picture.
            assertEquals(3, dwarf.getAdapter().getItemCount());

            page.findViewById(R.id.tabPhone).performClick();
            RecyclerView grid = page.findViewById(R.id.rvGridPhone);
            AccountScreens.waitFor("the phone's photo", () -> grid.getAdapter().getItemCount() >= 1); // the gallery is read off the main thread
            layOut(grid);
            RecyclerView.ViewHolder photo = grid.findViewHolderForAdapterPosition(0);
            assertNotNull("the phone's photo is not listed", photo);
            photo.itemView.performClick();
            idleFor(500);
            page.findViewById(R.id.btnNext).performClick();
            idleFor(500);
            assertTrue("the picker stays open", picker.get().isFinishing());
            picker.pause().stop().destroy();
            picker = null;

            host.restart().resume();
            RecyclerView attachments = chat.requireView().findViewById(R.id.rvAttachments);
            AccountScreens.waitFor("the attachment", () -> attachments.getAdapter().getItemCount() > 0);
            assertEquals(View.VISIBLE, chat.requireView().findViewById(R.id.cardAttachments).getVisibility());
            assertEquals(1, attachments.getAdapter().getItemCount());
            // Its upload goes to the bucket that the cloud's token for the user names.
            AccountScreens.waitFor("the upload", () -> !cloud.state().objectKeys().isEmpty());
            assertTrue(cloud.state().objectKeys().get(0).startsWith(CloudStandIn.COS_HOST + "/"));

            // A question spoken about the attached picture, the talk button held once the picture and its thumbnail are
            // up, gets the assistant's reply.
            AccountScreens.waitFor("the thumbnail's upload", () -> cloud.state().objectKeys().size() >= 2);
            View talk = chat.requireView().findViewById(R.id.voiceInputView);
            RecyclerView messages = chat.requireView().findViewById(R.id.recyclerView);
            // A hold before the app has taken in the thumbnail's upload is refused with the still-uploading notice.
            for (int i = 0; i < 5 && !VoiceChatTest.shows(messages, "what is in this picture"); i++) {
                if (i > 0) Thread.sleep(1000);
                cloud.state().say("what is in this picture");
                long now = SystemClock.uptimeMillis();
                talk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
                idleFor(1000); // held past the long-press time: recording
                Thread.sleep(1000); // the microphone's audio streams to the speech stand-in
                idleFor(500);
                talk.dispatchTouchEvent(MotionEvent.obtain(now, now + 2500, MotionEvent.ACTION_UP, 20, 20, 0));
                idleFor(500);
                layOut(messages);
            }
            AccountScreens.waitFor("the reply", () -> {
                layOut(messages);
                return VoiceChatTest.shows(messages, "You said: what is in this picture");
            });
        } finally {
            close();
            MyWsManager.Companion.getInstance().disconnect(true);
            device.stop();
        }
    }

    /** The app started online, and a user registered through its own screens with the cloud stand-in. */
    private void startSignedIn(String email) throws Exception {
        AccountScreens.startOnline();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        AccountScreens.waitOnline();
        AccountScreens.register(main.get(), cloud, email, "Aquila2024");
    }

    /** The ball's tap opens the chat in its host screen; the chat's picture button opens the picker. */
    private AsrDialog openChatAndPicker() throws InterruptedException {
        idleFor(100);
        VoiceAssistantView ball = VoiceAssistantView.ViewHelper.findVoiceView(main.get());
        long now = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        idleFor(500);
        host = Robolectric.buildActivity(VoiceAssistantHostActivity.class, AccountScreens.started(main.get(), VoiceAssistantHostActivity.class)).setup();
        VoiceAssistantHostActivity screen = host.get();
        AccountScreens.waitFor("the voice chat", () -> screen.getSupportFragmentManager().findFragmentByTag("AsrDialog") != null);
        AsrDialog chat = (AsrDialog) screen.getSupportFragmentManager().findFragmentByTag("AsrDialog");

        chat.requireView().findViewById(R.id.btnVoiceVisual).performClick();
        idleFor(100);
        Intent opened = AccountScreens.started(host.get(), VoiceImagePickerActivity.class);
        host.pause().stop();
        picker = Robolectric.buildActivity(VoiceImagePickerActivity.class, opened).setup();
        idleFor(500);
        return chat;
    }

    private void close() {
        if (picker != null) picker.pause().stop().destroy();
        if (host != null) host.pause().stop().destroy();
        if (main != null) main.pause().stop().destroy();
    }

    /** One photo in the phone's gallery: its row in the media store and its bytes. */
    private static void galleryPhoto() throws IOException {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "m42.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.SIZE, jpeg.size());
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri photo = resolver.insert(images, values);
        // Its bytes as plain streams: this JVM denies Robolectric the file descriptors it would use.
        byte[] bytes = jpeg.toByteArray();
        shadowOf(resolver).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(bytes));
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
