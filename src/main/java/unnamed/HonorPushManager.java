package unnamed;

import android.content.Context;

import com.hihonor.push.sdk.HonorPushCallback;

import java.lang.ref.WeakReference;

/**
 * Manager class that handles initialization state and push availability checks.
 */
public class HonorPushManager {

    /**
     * Single shared instance; its fields are shared by every caller.
     */
    public static final HonorPushManager instance = new HonorPushManager();
    public WeakReference<Context> contextRef;

    /* Flag indicating whether initialization has completed. */
    public volatile boolean initialized = false;

    public volatile boolean connecting = false;

    /**
     * Returns null once the context has been collected, and throws if contextRef was never
     * assigned.
     */
    public Context getContext() {
        return contextRef.get();
    }

    /**
     * Hands a check to the push executor: if initialization is complete, runs the task;
     * otherwise reports ERROR_NOT_INITIALIZED to the callback, if one is given.
     *
     * @param task original Runnable to run
     * @param pushCallback callback notified of the failure, may be null
     */
    public final void runWhenInitialized(final Runnable task, final HonorPushCallback pushCallback) {
        // The initialized flag is read on the executor thread when the task runs, not when this
        // method is called.
        PushExecutor.execute(() -> {
            if (initialized) {
                task.run();
            } else {
                // Without a callback, the not-initialized case is dropped silently and the task
                // never runs.
                if (pushCallback != null) {
                    PushStatus status = PushStatus.ERROR_NOT_INITIALIZED;
                    pushCallback.onFailure(status.getErrorCode(), status.getMessage());
                }
            }
        });
    }

    /**
     * Check if push service is available on this device.
     *
     * @param context Context
     * @return true if push service is available, false otherwise
     */
    public boolean isPushAvailable(Context context) {
        int pushAvailable = PushAvailability.getAvailabilityStatus(context);
        // Only the SUCCESS code counts; every other status, including unknown ones, yields false.
        return PushStatus.SUCCESS.statusCode == pushAvailable;
    }
}
