/*
 * Captures a push manager, a callback and a flag for later execution; run checks the manager for
 * null through getClass, then creates a PushRequest from a null first argument and the stored
 * flag.
 */
package unnamed;

import com.hihonor.push.sdk.HonorPushCallback;

public class HonorPushRunnable implements Runnable {
    public final HonorPushManager host;
    public final HonorPushCallback callback;
    public final boolean flag;

    public HonorPushRunnable(HonorPushManager host, HonorPushCallback callback, boolean flag) {
        this.host = host;
        this.callback = callback;
        this.flag = flag;
    }

    @Override
    public void run() {
        host.getClass();
        boolean bfinalFlag = flag;
        new PushRequest(null, bfinalFlag);
        throw null;
    }
}
