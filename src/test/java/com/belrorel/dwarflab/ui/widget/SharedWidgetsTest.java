/*
 * Runs three UI checks inside MainActivity, with Robolectric native graphics: the avatar preview's
 * PhotoView zooming by double tap, the watermark editor keeping its content after the sign, and a
 * toast showing after an earlier screen closed with toasts waiting. Each test marks the service
 * agreement as agreed and starts the app's services before building the activity, and tears the
 * activity down in a finally block. The private helpers build and dispatch MotionEvents, draw a
 * view into a bitmap and look for any non-zero pixel, and read the image matrix's X scale. They
 * also search a view tree for a text and advance the paused main looper's clock.
 */
package com.belrorel.dwarflab.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialogExtKt;
import com.belrorel.dwarflab.ui.fragment.user.PreviewAvatarFrament;
import com.belrorel.dwarflab.ui.widget.photoview.PhotoView;
import com.belrorel.dwarflab.ui.widget.watermask.WaterMaskSmartEditView;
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
import org.robolectric.annotation.GraphicsMode;
import unnamed.BundleKeys;
import unnamed.DeviceSettings;

/**
 * Shared widgets driven by touch on the screens that use them: the avatar preview's zoomable picture (the exposure
 * ruler is dragged in CaptureModeTest). It is measured, laid out and drawn, then given MotionEvents.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharedWidgetsTest {

    /** The avatar preview's picture zooms by a double tap and goes back to fitting the view by another. */
    @Test
    public void avatarPictureZoomsByDoubleTap() throws Exception {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            File picture = new File(controller.get().getCacheDir(), "avatar.png");
            // A 200x100 RGB PNG is written to the activity's cache dir. Its 2:1 shape is what the
            // wait loop below looks for, which tells it apart from the placeholder.
            ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", picture);
            NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main);
            Bundle args = new Bundle();
            args.putString(BundleKeys.avatarKey, picture.getAbsolutePath());
            // The picture's absolute path goes to the preview page under BundleKeys.avatarKey.
            host.getNavController().navigate(R.id.navigation_preview_avatar, args);
            // Advances the looper 100 ms so the navigation commits before the primary navigation
            // fragment is read.
            idle(100);
            PreviewAvatarFrament page = (PreviewAvatarFrament) host.getChildFragmentManager().getPrimaryNavigationFragment();
            PhotoView photo = page.getBinding().photoView;
            // Until the picture comes, the page shows its placeholder; the picture is 2:1.
            for (long end = System.currentTimeMillis() + 60_000; !(photo.getDrawable() instanceof BitmapDrawable
                    && photo.getDrawable().getIntrinsicWidth() == 2 * photo.getDrawable().getIntrinsicHeight()) && System.currentTimeMillis() < end; ) {
                // Each pass advances the main looper 20 ms and sleeps 10 ms of real time, so
                // loading done off the main thread can post its result. After 60 s of real time
                // the loop gives up, and the assertion then reports whatever drawable is shown.
                idle(20);
                Thread.sleep(10);
            }
            assertTrue("picture not shown: " + photo.getDrawable(), photo.getDrawable() instanceof BitmapDrawable
                    && photo.getDrawable().getIntrinsicWidth() == 2 * photo.getDrawable().getIntrinsicHeight());
            // Measuring and laying out at exactly 400x400 fixes the size the fit is computed for,
            // whatever the screen size.
            photo.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            photo.layout(0, 0, 400, 400);
            // A black RGB picture still draws opaque pixels (0xFF000000), so any drawn picture
            // makes at least one pixel non-zero.
            assertTrue("the picture is not drawn", inked(draw(photo)));
            // Fit scale for a 2:1 picture in a square is width-bound: 400 / 200 = 2.0, which gives
            // a height of 100 * 2 = 200 that fits.
            float fitted = 400f / photo.getDrawable().getIntrinsicWidth();
            assertEquals(fitted, scale(photo), 0.001f);

            doubleTap(photo, 200, 200);
            // The scale is read right after the gesture, so the zoom must already be applied: 2.0
            // * 2.5 = 5.0.
            assertEquals(fitted * 2.5f, scale(photo), 0.001f);
            // Lets work posted by the first gesture run, and puts 400 ms of looper time between
            // the two gestures.
            idle(400);
            doubleTap(photo, 200, 200);
            assertEquals(fitted, scale(photo), 0.001f);
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** The watermark text editor, opened for the sign and then for the content, keeps the content whole. */
    @Test
    public void watermarkContentKeepsItsLinesAndLengthAfterTheSign() {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            WaterMaskSmartEditView editor = new WaterMaskSmartEditView(controller.get());
            // The content has a line break and a 65-character second line, so a line or length
            // limit left over from the sign would show up as a mismatch.
            String content = "M31, the Andromeda Galaxy,\nshot over three clear nights from a dark site, 90 frames stacked.";
            editor.showContent("My sign", true);
            editor.showContent(content, false);
            assertEquals(content, ((TextView) editor.findViewById(R.id.et_content)).getText().toString());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** Toasts still waiting when their screen closes do not hold back the toasts of the next screen. */
    @Test
    public void toastShowsAfterAScreenClosedWithToastsWaiting() {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        for (String text : new String[] {"first", "second", "third"}) {
            // Each toast asks for 2000 ms, and idle(0) runs only work that is already due, so
            // later toasts are still waiting when the screen is destroyed.
            CommonDialogExtKt.showToast(first.get(), text, 2000L, false, false);
            idle(0);
        }
        first.pause().stop().destroy();
        ActivityController<MainActivity> next = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            CommonDialogExtKt.showToast(next.get(), "next", 2000L, false, true);
            idle(0);
            // The toast is looked up by its tag in the new activity's fragment manager. The
            // assertion needs the fragment, its view and a TextView reading "next".
            Fragment toast = next.get().getSupportFragmentManager().findFragmentByTag("CommonDialog_Toast");
            assertTrue("the toast was held back", toast != null && toast.getView() != null && hasText(toast.getView(), "next"));
        } finally {
            next.pause().stop().destroy();
        }
    }

    /**
     * Depth-first search of the view tree. contentEquals compares the text as a CharSequence, so
     * styled text matches too. A view that is not a group and does not match returns false.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Two press-release pairs at one point, based on the current uptime: each press lasts 50 ms
     * and the second press starts 150 ms after the first. The events are dispatched directly, so
     * the view sees these timestamps as they are.
     */
    private static void doubleTap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        touch(view, t, t, MotionEvent.ACTION_DOWN, x, y);
        touch(view, t, t + 50, MotionEvent.ACTION_UP, x, y);
        touch(view, t + 150, t + 150, MotionEvent.ACTION_DOWN, x, y);
        touch(view, t + 150, t + 200, MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Only MSCALE_X is read, so this reports the zoom only while the matrix scales both axes
     * alike.
     */
    private static float scale(PhotoView photo) {
        float[] values = new float[9];
        photo.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private static void touch(View view, long downTime, long time, int action, float x, float y) {
        // Meta state is 0. The event is recycled after dispatch returns, back to MotionEvent's
        // pool.
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static Bitmap draw(View view) {
        // Math.max(1, …) keeps createBitmap from getting a zero size, so a view that was never
        // laid out yields a blank 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * True at the first pixel that is not 0 (transparent black). A fully transparent bitmap
     * returns false.
     */
    private static boolean inked(Bitmap bitmap) {
        for (int px = 0; px < bitmap.getWidth(); px++) {
            for (int py = 0; py < bitmap.getHeight(); py++) {
                if (bitmap.getPixel(px, py) != 0) return true;
            }
        }
        return false;
    }

    private static void idle(long millis) {
        // Moves the paused main looper's clock forward by millis and runs the tasks due in that
        // span. With 0 it runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
