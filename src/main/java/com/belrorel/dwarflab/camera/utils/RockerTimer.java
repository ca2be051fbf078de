/*
 * Shows the rocker view's draw area for a limited time, driven by one-second ticks on the given
 * handler. start makes the area visible and posts this Runnable. Each run either hides the area
 * once the tick count reaches the limit or posts itself again. While the long-showing flag is set,
 * ticks repost without counting, so the area stays up until the flag is cleared and a later tick
 * counts down.
 */
package com.belrorel.dwarflab.camera.utils;

import android.os.Handler;
import android.util.Log;

import com.belrorel.dwarflab.camera.view.planet.RockerView;

public class RockerTimer implements Runnable {
    private final static String TAG = "RockerTimer";
    /**
     * The limit is counted in one-second ticks. With a value of 1, the first tick after start
     * hides the area.
     */
    public final static int DEFAULT_ROCKER_VIEW_MAX_SHOW_TIME = 1;

    private int showTime = 0;
    private boolean isShowing = false;
    private boolean isCountingDown = false;
    private boolean isLongShowing = false;

    private Handler handler;
    private RockerView rockerView;

    public RockerTimer(Handler handler, RockerView rockerView) {
        this.handler = handler;
        this.rockerView = rockerView;
    }

    public void start() {
        if (rockerView == null) {
            return;
        }
        // Resetting the count makes a repeated start run the full countdown again.
        showTime = 0;
        isShowing = true;
        rockerView.setDrawArea(true);
        rockerView.postInvalidate();
        // Only one tick may be pending at a time, or the countdown would run faster. A pending
        // tick is replaced, so the area hides a full second after the latest start.
        handler.removeCallbacks(this);
        isCountingDown = true;
        handler.postDelayed(this, 1000);
    }

    public boolean isShowing() {
        return isShowing;
    }

    public boolean isCountingDown() {
        return isCountingDown;
    }

    /**
     * This only changes the flag. The tick chain reads it on its next run, so the change takes
     * effect within about a second.
     */
    public void setIsLongShowing(boolean isShowing) {
        Log.e(TAG, "setIsLongShowing: " + isShowing);
        this.isLongShowing = isShowing;
    }

    @Override
    public void run() {
        if (rockerView == null) {
            return;
        }
        // When the area is no longer showing, this tick ends the chain by removing any further
        // posts.
        if (isShowing) {
            if (!isLongShowing) {
                Log.e(TAG, "run: is not long showing");
                showTime++;
                // Example: start sets showTime to 0, the first tick raises it to 1, and 1 >= 1, so
                // the area hides one second after start.
                if (showTime >= DEFAULT_ROCKER_VIEW_MAX_SHOW_TIME) {
                    Log.e(TAG, "run: showTime >= DEFAULT_ROCKER_VIEW_MAX_SHOW_TIME");
                    isCountingDown = false;
                    isShowing = false;
                    rockerView.setDrawArea(false);
                    rockerView.postInvalidate();
                    handler.removeCallbacks(this);
                } else {
                    handler.postDelayed(this, 1000);
                }
            } else {
                // showTime is not incremented here, so the count resumes from its old value once
                // long showing is turned off.
                handler.postDelayed(this, 1000);
                Log.e(TAG, "run: is long showing");
            }
        } else {
            handler.removeCallbacks(this);
        }
    }
}
