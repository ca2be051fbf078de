/*
 * Opens the watermark crop page directly through the NavController, passing a 400 by 100 PNG
 * written to the cache with the argument keys the watermark page uses. It checks that the crop
 * view's first cropped bitmap has the full 400 by 100 size, then taps confirm and polls until the
 * crop page is no longer the current destination. The result path is read from the saved state
 * handle of the entry now on top. It must name a non-empty file in a crop folder next to the
 * picture, with a name ending in _picture.png.
 */
package com.belrorel.dwarflab.ui.fragment.watermask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.widget.crop.ConfigurableCropImageView;
import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.DeviceSettings;

/**
 * The watermark crop page, opened with a picture as the watermark page opens it: the crop starts on the
 * whole picture, and confirming saves the crop beside the picture and hands its path back to the page below.
 */
@RunWith(RobolectricTestRunner.class)
public class WaterMaskCropTest {

    @Test
    public void pictureIsShownWholeAndItsCropIsHandedBack() throws Exception {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MainActivity main = controller.get();
            // The picture sits in its own watermark folder under the cache, so the crop folder
            // expected later is that folder's crop subfolder.
            File picture = new File(main.getCacheDir(), "watermark/picture.png");
            picture.getParentFile().mkdirs();
            // A 400 by 100 RGB image, all black because a new BufferedImage starts with zero
            // pixels; the unequal sides make a whole-picture crop distinguishable from a square or
            // rescaled one.
            ImageIO.write(new BufferedImage(400, 100, BufferedImage.TYPE_INT_RGB), "png", picture);
            shadowOf(Looper.getMainLooper()).idle();
            NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main);
            NavController nav = host.getNavController();
            Bundle args = new Bundle();
            args.putString("fileUri", picture.getAbsolutePath());
            args.putString("fileCropUri", null);

            nav.navigate(R.id.navigation_water_mask_crop, args);
            // Advances the main looper's clock 150 ms so that the navigation and the crop view's
            // first layout run before the crop is read.
            idle(150);

            Fragment page = host.getChildFragmentManager().getPrimaryNavigationFragment();
            assertTrue(String.valueOf(page), page instanceof WaterMaskCropFragment);
            Bitmap crop = ((ConfigurableCropImageView) page.requireView().findViewById(R.id.crop_view)).getCroppedBitmap();
            assertNotNull("the crop view shows no picture", crop);
            // Width and height equal the picture's, so the first crop covers the whole picture.
            assertEquals(400, crop.getWidth());
            assertEquals(100, crop.getHeight());

            page.requireView().findViewById(R.id.confirm_button).performClick();
            // Polls for up to 60 seconds of real time, advancing the looper 50 ms and sleeping 20
            // ms each round, so that work posted from other threads reaches the main looper.
            for (long end = System.currentTimeMillis() + 60_000; nav.getCurrentDestination().getId() == R.id.navigation_water_mask_crop && System.currentTimeMillis() < end; ) {
                idle(50);
                Thread.sleep(20);
            }

            assertTrue("the crop page did not close", nav.getCurrentDestination().getId() != R.id.navigation_water_mask_crop);
            // After the crop page closes, the current entry is the page below it, whose
            // SavedStateHandle holds the path under KEY_RESULT_PATH.
            String result = nav.getCurrentBackStackEntry().getSavedStateHandle().get("KEY_RESULT_PATH");
            assertNotNull("no crop handed back", result);
            File saved = new File(result);
            assertEquals(new File(picture.getParentFile(), "crop"), saved.getParentFile());
            // Only the suffix built from the source file name is checked; whatever comes before it
            // is not.
            assertTrue(saved.getName().endsWith("_picture.png"));
            assertTrue(saved.length() > 0);
        } finally {
            // In finally so a failed assertion still destroys the activity.
            controller.pause().stop().destroy();
        }
    }

    private static void idle(long millis) {
        // idleFor advances the main looper's clock by the given time and runs every task that is
        // due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
