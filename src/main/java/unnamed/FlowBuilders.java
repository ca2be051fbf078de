/*
 * Static factories that wrap a suspending block, or a single value, as a Kotlin Flow.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public abstract class FlowBuilders {
    public static final Flow createFlow(Function2 function2) {
        return new BlockChannelFlow(function2, null, 0, null, 14, null);
    }

    public static final Flow createUnsafeFlow(Function2 function2) {
        return new UnsafeFlow(function2);
    }

    public static final Flow createProducerFlow(Function2 function2) {
        // Built the same way as createFlow, with the same argument pattern, but as a ProducerFlow.
        return new ProducerFlow(function2, null, 0, null, 14, null);
    }

    /**
     * The returned flow emits exactly one value, the captured argument, to each collector, and it
     * can be collected more than once.
     */
    public static final Flow singleValueFlow(final Object value) {
        return new Flow() {
            @Override
            public Object collect(FlowCollector flowCollector, Continuation continuation) {
                // emit may suspend. If it returns the COROUTINE_SUSPENDED marker, that marker is
                // passed up so the caller suspends too; otherwise emission finished and Unit is
                // returned.
                Object emit = flowCollector.emit(value, continuation);
                return emit == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? emit : Unit.INSTANCE;
            }
        };
    }
}
