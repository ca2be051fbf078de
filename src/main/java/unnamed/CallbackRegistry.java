/*
 * Keeps script callbacks in two TreeMaps keyed by priority, one for edit callbacks and one for
 * create callbacks, and runs them against the current event. Every edit callback runs first, in
 * ascending priority, each starting from a snapshot of the event. Every create callback then runs,
 * and its result is ignored.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzap;

import java.util.Collections;
import java.util.Iterator;
import java.util.TreeMap;

public final class CallbackRegistry {
    public final TreeMap editCallbacks = new TreeMap<>();
    public final TreeMap createCallbacks = new TreeMap<>();

    public static final int runCallback(EvaluationScope evaluationScope, ScriptCallback callback, zzap argument) {
        zzap result = callback.invoke(evaluationScope, Collections.singletonList(argument));
        // Only a numeric result counts. A non-number yields -1, which runCallbacks handles like 2
        // by rolling the event back.
        if (result instanceof NumberValue) {
            return ArgumentValidator.toInt(result.zzh());
        }
        return -1;
    }

    /**
     * An unknown type throws before anything is stored. Example: with keys 1 and 5 already
     * present, priority 1 is stored at 6, while priority 3 stays at 3.
     */
    public final void registerCallback(String name, int priority, ScriptCallback callback, String type) {
        TreeMap treeMap;
        if ("create".equals(type)) {
            treeMap = this.createCallbacks;
        } else if ("edit".equals(type)) {
            treeMap = this.editCallbacks;
        } else {
            throw new IllegalStateException("Unknown callback type: ".concat(String.valueOf(type)));
        }
        // A taken priority moves the new callback behind the last one
        treeMap.put(treeMap.containsKey(Integer.valueOf(priority)) ? ((Integer) treeMap.lastKey()).intValue() + 1 : priority, callback);
    }

    public final void runCallbacks(EvaluationScope evaluationScope, EventContext eventContext) {
        // A single proxy over eventContext is shared by all callbacks of both kinds.
        EventProxy eventProxy = new EventProxy(eventContext);
        Iterator it = this.editCallbacks.keySet().iterator();
        while (it.hasNext()) {
            EventData clone = eventContext.getCurrentEvent().clone();
            int runCallback = runCallback(evaluationScope, (ScriptCallback) this.editCallbacks.get((Integer) it.next()), eventProxy);
            // The clone taken before this callback is restored on 2 or -1, which discards what the
            // callback changed. Any other result keeps the changes.
            if (runCallback == 2 || runCallback == -1) {
                eventContext.setCurrentEvent(clone);
            }
        }
        // Create callbacks run only after every edit callback, and their results never restore the
        // event.
        Iterator it2 = this.createCallbacks.keySet().iterator();
        while (it2.hasNext()) {
            runCallback(evaluationScope, (ScriptCallback) this.createCallbacks.get((Integer) it2.next()), eventProxy);
        }
    }
}
