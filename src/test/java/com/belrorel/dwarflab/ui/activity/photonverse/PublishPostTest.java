/*
 * Runs the publish flow end to end on Robolectric's main looper. MainActivity switches to the
 * community tab, and a NavActivity built from the intent MainActivity started hosts a web page
 * whose JavaScript bridge receives a publish message. The sheet that message opens starts the post
 * activity, and a fake picker result hands that activity a gallery photo. The test then presses
 * publish once without a topic and once with one, and checks that the CloudStandIn holds exactly
 * one upload whose bytes equal the JPEG galleryPhoto wrote. The static cloud and jpeg fields are
 * shared by the class setup, the test and galleryPhoto, so galleryPhoto must run before the byte
 * comparison.
 */
package com.belrorel.dwarflab.ui.activity.photonverse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.cloudstandin.CloudStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.user.AccountScreens;
import com.belrorel.dwarflab.ui.webview.CommonWebViewFragment;
import com.belrorel.dwarflab.ui.webview.NavActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;
import java.time.Duration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import unnamed.DeviceSettings;

/**
 * Publish a post: the community page's publish button opens the sheet, the phone source opens the
 * post screen's album, and a picked photo with a title and a topic is published: the photo reaches the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishPostTest {
    /**
     * Started once for the whole class in cloud() and stopped in stopCloud(); the test reads
     * uploaded object keys and bytes from its state.
     */
    private static CloudStandIn cloud;
    /**
     * The JPEG bytes galleryPhoto encodes and serves for the picked photo; it stays null until
     * galleryPhoto runs, and the uploaded object is compared against it.
     */
    private static byte[] jpeg;

    @BeforeClass
    public static void cloud() throws Exception {
        cloud = CloudStandIn.start();
    }

    @AfterClass
    public static void stopCloud() {
        cloud.stop();
    }

    @Test
    public void phonePhotoWithTitleAndTopicIsPublished() throws Exception {
        // Sets the process-wide consent flag to agreed before the app's services start, as the
        // other tests here that build MainActivity also do.
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        // Grants both image permissions on the shadow application, so any permission check the
        // post screen's album makes passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        // setup() drives MainActivity through create, start, resume and visible; the finally block
        // tears it down even when an assertion fails.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Declared outside the try so the finally block can destroy whichever later activities
        // were built; a null means that step was not reached.
        ActivityController<NavActivity> web = null;
        ActivityController<PhotonVersePublicActivity> post = null;
        try {
            MainActivity main = controller.get();
            // Runs the work MainActivity posted during setup before the tab is switched.
            idle();
            ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_photonverse);
            idle();
            // AccountScreens.started gives the intent MainActivity launched after the tab change;
            // building NavActivity from it opens the screen the app asked for.
            web = Robolectric.buildActivity(NavActivity.class, AccountScreens.started(main, NavActivity.class)).setup();
            idle();
            // find also searches child fragment managers, so the web fragment is found even when
            // it is nested under another fragment.
            CommonWebViewFragment page = find(web.get().getSupportFragmentManager(), CommonWebViewFragment.class);
            // The bridge registered under the name Android is the object the page's scripts call;
            // calling postMessage on it directly plays the part of the page sending a publish
            // message.
            PhotonVerseJavascriptInterface bridge =
                    (PhotonVerseJavascriptInterface) shadowOf(page.getWebView()).getJavascriptInterface("Android");
            bridge.postMessage("{\"type\":\"publish\"}");
            idle();

            PublicSelectTypeFragment sheet = find(web.get().getSupportFragmentManager(), PublicSelectTypeFragment.class);
            assertNotNull("the publish sheet did not open", sheet);
            // local_button is the phone source; its click starts the post activity, which the
            // shadow records instead of launching.
            sheet.requireView().findViewById(R.id.local_button).performClick();
            idle();
            // getNextStartedActivity removes and returns the recorded intent, so it is read only
            // once.
            Intent opened = shadowOf(web.get()).getNextStartedActivity();
            assertEquals(PhotonVersePublicActivity.class.getName(), opened.getComponent().getClassName());

            // Built from the recorded intent so the post screen gets the same extras the sheet put
            // in.
            post = Robolectric.buildActivity(PhotonVersePublicActivity.class, opened).setup();
            idle();
            // The phone album asks Android's photo picker; the user picks one photo.
            ShadowActivity.IntentForResult picker = shadowOf(post.get()).getNextStartedActivityForResult();
            assertNotNull("the phone album did not open the picker", picker);
            // Besides returning the URI, galleryPhoto fills the shared jpeg field used by the
            // final byte check.
            Uri photo = galleryPhoto(post.get());
            Intent picked = new Intent();
            // The picked photo travels in the result's ClipData, not as the intent's data URI.
            picked.setClipData(ClipData.newRawUri("", photo));
            // receiveResult matches the pending request by the picker's own intent, so the
            // activity's result callback gets RESULT_OK and the photo.
            shadowOf(post.get()).receiveResult(picker.intent, Activity.RESULT_OK, picked);
            idle();

            PhotonVersePublicFragment draft = find(post.get().getSupportFragmentManager(), PhotonVersePublicFragment.class);
            assertNotNull("the picked photo did not reach the post screen", draft);
            ((EditText) draft.requireView().findViewById(R.id.et_title)).setText("M42 tonight");
            RecyclerView topics = draft.requireView().findViewById(R.id.rv_topics);
            // Nothing lays the list out under the test, so it is measured and laid out by hand at
            // 1000 by 200 pixels; without this it has no view holders and position 0 below would
            // be null.
            topics.measure(0, 0);
            topics.layout(0, 0, 1000, 200);
            // Without a topic the draft is refused and nothing goes up.
            draft.requireView().findViewById(R.id.btnPublish).performClick();
            idle();
            // Selects the first topic, then publishes a second time.
            topics.findViewHolderForAdapterPosition(0).itemView.performClick();
            draft.requireView().findViewById(R.id.btnPublish).performClick();
            // idleFor advances the looper clock one second, so delayed tasks posted by publish run
            // as well as those already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The answer is found by walking every fragment's view tree, so it matches whether it
            // shows in a dialog or in the page itself.
            assertTrue("no publish answer shown", shows(post.get().getSupportFragmentManager(), "发布接口待接入，草稿已保留"));
            String upload = CloudStandIn.WEB_HOST + "/upload/";
            // The upload does not finish on the main looper, so the test waits on the cloud's key
            // list until one key starts with the upload prefix.
            AccountScreens.waitFor("the photo's upload", () -> cloud.state().objectKeys().stream().anyMatch(k -> k.startsWith(upload)));
            String key = cloud.state().objectKeys().stream().filter(k -> k.startsWith(upload)).findFirst().get();
            // Keys are the host, a slash and the object path; for a key of WEB_HOST +
            // "/upload/a.jpg", dropping the host length plus one leaves "upload/a.jpg", the path
            // object(host, path) expects.
            assertArrayEquals(jpeg, cloud.state().object(CloudStandIn.WEB_HOST, key.substring(CloudStandIn.WEB_HOST.length() + 1)));
            // Keeps idling for three seconds of wall time, so an upload from the first, topic-less
            // press would have had time to land before the count.
            for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
                idle();
            }
            assertEquals("the draft without a topic went up too", 1, cloud.state().objectKeys().stream().filter(k -> k.startsWith(upload)).count());
        } finally {
            // Torn down in reverse order of creation: post screen, web screen, then MainActivity.
            if (post != null) post.pause().stop().destroy();
            if (web != null) web.pause().stop().destroy();
            controller.pause().stop().destroy();
        }
    }

    /** A photo in the phone's gallery. */
    private static Uri galleryPhoto(Activity activity) throws IOException {
        // Inserts a MediaStore row for a JPEG so the resolver returns a content URI the post
        // screen can open.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "m42.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri photo = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Its bytes as plain streams: this JVM denies Robolectric the file descriptors it would use.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A 64 by 48 all-black RGB image encoded as JPEG; its bytes are kept in jpeg for the final
        // comparison.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", bytes);
        jpeg = bytes.toByteArray();
        // Each open of the URI gets a fresh stream over the same bytes, so repeated reads all
        // start at the first byte.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(jpeg));
        return photo;
    }

    private static void idle() {
        // Runs every task already due on the paused main looper; delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a dialog fragment of the manager shows the text. */
    private static boolean shows(FragmentManager manager, String text) {
        // Each fragment's own view is searched, which reaches dialog fragments whose views sit in
        // their own window rather than in the activity's; fragments with no view are skipped.
        for (Fragment f : manager.getFragments()) {
            if (f.getView() != null && hasText(f.getView(), text)) return true;
        }
        return false;
    }

    private static boolean hasText(View view, String text) {
        // contentEquals compares characters, so styled or Spannable text still matches the plain
        // string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The first fragment of the type in the manager or any fragment under it. */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        // Depth first: each fragment is tested before its children, the first match in manager
        // order wins, and null comes back when nothing matches.
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }
}
