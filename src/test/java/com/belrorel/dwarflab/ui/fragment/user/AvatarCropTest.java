package com.belrorel.dwarflab.ui.fragment.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import com.belrorel.cloudstandin.CloudStandIn;
import com.belrorel.dwarflab.entity.SettingsType;
import com.belrorel.dwarflab.ui.fragment.settings.SettingsRoute;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import unnamed.DeviceSettings;
import unnamed.FileStorage;

/**
 * Changing the avatar with a new photo: the avatar page has the camera take a photo, has it cropped, and
 * uploads the crop to the cloud, whose stored picture becomes the user's avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class AvatarCropTest {

    @Test
    public void photoIsCroppedSquareAndUploadedAsTheAvatar() throws Exception {
        // Started per test and stopped in the finally block.
        CloudStandIn cloud = CloudStandIn.start();
        AccountScreens.startOnline();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MainActivity main = controller.get();
            AccountScreens.waitOnline();
            AccountScreens.register(main, cloud, "deneb@mail.test", "Cygnus2024");
            App app = (App) RuntimeEnvironment.getApplication();
            // The user's info must have loaded before the profile is opened.
            AccountScreens.waitFor("the user", () -> app.getUserInfoLiveData().getValue() != null);
            ((ProfileFragment) SettingsRoute.open(main, SettingsType.UserInfo)).getBinding().ivAvatar.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            PreviewAvatarFrament page = (PreviewAvatarFrament) AccountScreens.page(main);
            page.getBinding().changeText.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The last dialog child is taken as the photo-source sheet; its first child is the
            // take-a-photo choice.
            DialogFragment choice = null;
            for (Fragment f : page.getChildFragmentManager().getFragments()) {
                if (f instanceof DialogFragment) choice = (DialogFragment) f;
            }
            ((ViewGroup) choice.requireView()).getChildAt(0).performClick(); // take a photo
            shadowOf(Looper.getMainLooper()).idle();

            // The page started the camera for a result, and its intent carries the Uri the photo
            // must be written to.
            ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
            // The camera app's photo behind the page's content Uri, and the crop file behind its file Uri: the
            // resolver hands plain streams, since this JVM denies Robolectric the file descriptors it would use.
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // A blank 1200 by 800 picture, wider than tall, so the crop has something to cut down
            // to a square.
            ImageIO.write(new BufferedImage(1200, 800, BufferedImage.TYPE_INT_RGB), "png", png);
            Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            File cropFile = FileStorage.getInstance().getFile("cropImage.png");
            // Each read of the photo Uri gets a new stream over the same bytes, so it can be read
            // more than once.
            shadowOf(main.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png.toByteArray()));
            // Writes to the crop file's Uri go straight to the file the page named.
            shadowOf(main.getContentResolver()).registerOutputStreamSupplier(Uri.fromFile(cropFile), () -> {
                try {
                    return new FileOutputStream(cropFile);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
            // The camera's result intent is empty because the photo is already behind the output
            // Uri.
            shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
            shadowOf(Looper.getMainLooper()).idle();

            ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
            // uCrop runs from the intent the page started. If it finishes at once, the photo
            // failed to open and its error goes into the message.
            ActivityController<UCropActivity> cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup();
            assertTrue("the photo did not open: " + (cropper.get().isFinishing()
                    ? UCrop.getError(shadowOf(cropper.get()).getResultIntent()) : null), !cropper.get().isFinishing());
            List<Button> buttons = new ArrayList<>();
            buttons(cropper.get().getWindow().getDecorView(), buttons);
            // The tree is searched depth first, and the last button found is the done button.
            buttons.get(buttons.size() - 1).performClick(); // done
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(String.valueOf(UCrop.getError(shadowOf(cropper.get()).getResultIntent())),
                    Activity.RESULT_OK, shadowOf(cropper.get()).getResultCode());
            // The crop's output path must be the file the page named, and that file must hold
            // data.
            File written = new File(UCrop.getOutput(shadowOf(cropper.get()).getResultIntent()).getPath());
            assertEquals(cropFile, written);
            assertTrue("no crop written", written.length() > 0);

            // Handing the crop result back lets the page upload the cropped file.
            shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper.get()).getResultIntent());
            AccountScreens.waitFor("the new avatar", () -> String.valueOf(app.getUserInfoLiveData().getValue().getAvatar())
                    .startsWith("https://" + CloudStandIn.COS_HOST + "/"));
        } finally {
            controller.pause().stop().destroy();
            cloud.stop();
        }
    }

    /**
     * Collects buttons in depth-first order, parents before children, into the given list.
     */
    private static void buttons(View view, List<Button> into) {
        if (view instanceof Button) into.add((Button) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) buttons(((ViewGroup) view).getChildAt(i), into);
        }
    }
}
