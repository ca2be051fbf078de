/*
 * Keeps a static list of init-finish callbacks and calls onFinish on each, in insertion order.
 */
package unnamed;

import com.huawei.agconnect.AGCInitFinishManager;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class InitFinishDispatcher extends AGCInitFinishManager {
    public static final List<AGCInitFinishCallback> callbacks = new CopyOnWriteArrayList<>();

    public static void notifyAllFinished() {
        // The copy-on-write iterator walks a snapshot, so callbacks added or removed during
        // dispatch do not affect this pass. An exception from one callback stops the rest.
        Iterator<AGCInitFinishCallback> it = callbacks.iterator();
        while (it.hasNext()) {
            it.next().onFinish();
        }
    }
}
