/*
 * Checks the star search's manual target panel by feeding real touch events to the RA hour wheel
 * and then reading the hour shown beside it. The main looper is advanced by hand with idle, so the
 * wheel's scroll and the panel's updates run on Robolectric's clock. Confirming must finish the
 * search with the result code the atlas reads.
 */
package com.belrorel.dwarflab.ui.activity.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import ando.widget.wheelview.WheelView;
import androidx.fragment.app.DialogFragment;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.databinding.ActivityStarSearchBinding;
import com.belrorel.dwarflab.ui.widget.camera.function.OptionsPickerDarkLayout;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.DeviceSettings;

/**
 * The manual target panel of the star search: turning the RA hour wheel shows the hour it stops on, and
 * confirming hands the target back to the atlas.
 */
@RunWith(RobolectricTestRunner.class)
public class StarTargetWheelTest {

    @Test
    public void raWheelShowsItsHourAndTargetGoesBack() {
        // The agreement flag and the app's services are set up before the activity is built.
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        ActivityController<StarSearchActivity> controller = Robolectric.buildActivity(StarSearchActivity.class).setup();
        try {
            StarSearchActivity search = controller.get();
            ((ActivityStarSearchBinding) search.getBinding()).ivPenalSet.performClick();
            idle(100);
            DialogFragment panel = (DialogFragment) search.getSupportFragmentManager().findFragmentByTag("PenalSetDialog");
            // The RA picker's first wheel is the hour wheel.
            OptionsPickerDarkLayout<?> ra = panel.requireView().findViewById(R.id.item_ra_options_picker_layout);
            WheelView hours = ra.getWvOption1();
            assertTrue("the wheel was not laid out", hours.getHeight() > 0);

            // The drag runs upward from 90% to 10% of the wheel's height; a 300 px wheel moves
            // from 270 to 30, which is 240 px.
            float top = hours.getHeight() * 0.9f, bottom = hours.getHeight() * 0.1f;
            long t = SystemClock.uptimeMillis();
            touch(hours, t, MotionEvent.ACTION_DOWN, top);
            touch(hours, t + 100, MotionEvent.ACTION_MOVE, (top + bottom) / 2);
            touch(hours, t + 200, MotionEvent.ACTION_MOVE, bottom);
            // The finger rests a second at the end before lifting, at the same spot as the last
            // move.
            touch(hours, t + 1200, MotionEvent.ACTION_UP, bottom);
            // Sixty steps of 20 ms give 1.2 s on the looper's clock for the wheel to settle on an
            // item.
            for (int i = 0; i < 60; i++) idle(20);

            int hour = hours.getCurrentItem();
            assertTrue("the wheel did not turn", hour > 0);
            // The panel shows the hour with two digits, so item 5 reads "05".
            assertEquals(String.format("%02d", hour),
                    ((TextView) panel.requireView().findViewById(R.id.tv_ra_content_1)).getText().toString());
            panel.requireView().findViewById(R.id.tv_main_action).performClick();
            assertEquals(unnamed.BundleKeys.Args.todoResultCode, shadowOf(search).getResultCode());
            assertTrue(search.isFinishing());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Each event is placed on the wheel's horizontal center with no meta keys, and is recycled
     * once dispatched.
     */
    private static void touch(WheelView wheel, long time, int action, float y) {
        MotionEvent event = MotionEvent.obtain(time, time, action, wheel.getWidth() / 2f, y, 0);
        wheel.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void idle(long millis) {
        // Advancing the paused main looper's clock runs every task that comes due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
