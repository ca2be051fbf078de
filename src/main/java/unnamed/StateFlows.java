/*
 * State flow helpers: creating a flow with null replaced by a sentinel, two named marker values,
 * and a buffer operation that returns the flow itself when the request adds nothing to what a
 * state flow already does.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public abstract class StateFlows {
    public static final SentinelValue NONE_MARKER = new SentinelValue("NONE");
    public static final SentinelValue PENDING_MARKER = new SentinelValue("PENDING");

    public static final MutableStateFlow createStateFlow(Object obj) {
        // A null initial value is stored as NullSentinel.INSTANCE, so the holder is never given
        // null directly.
        if (obj == null) {
            obj = NullSentinel.INSTANCE;
        }
        return new StateFlowHolder(obj);
    }

    public static final SentinelValue getNoneMarker() {
        return NONE_MARKER;
    }

    public static final SentinelValue getPendingMarker() {
        return PENDING_MARKER;
    }

    // A state flow already behaves like a conflated buffer, so such requests return it unchanged
    public static final Flow bufferFlow(StateFlow stateFlow, CoroutineContext coroutineContext, int capacity, OverflowPolicy overflowPolicy) {
        // Capacities 0, 1 or -2 combined with DROP_OLDEST return the same flow. For example,
        // capacity 1 with DROP_OLDEST returns stateFlow, while capacity 1 with any other policy,
        // or capacity 5, goes to ChannelFlows.fuse.
        if ((capacity >= 0 && capacity < 2) || capacity == -2) {
            if (overflowPolicy == OverflowPolicy.DROP_OLDEST) {
                return stateFlow;
            }
        }
        return ChannelFlows.fuse(stateFlow, coroutineContext, capacity, overflowPolicy);
    }
}
