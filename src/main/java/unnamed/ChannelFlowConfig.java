/*
 * Immutable holder that pairs a Flow with a channel capacity, a BufferOverflow policy and a
 * CoroutineContext. The constructor stores all four values without checks.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.flow.Flow;

public final class ChannelFlowConfig {
    public final int capacity;
    public final CoroutineContext context;
    public final BufferOverflow onBufferOverflow;
    public final Flow flow;

    public ChannelFlowConfig(Flow flow, int i, BufferOverflow bufferOverflow, CoroutineContext coroutineContext) {
        this.flow = flow;
        this.capacity = i;
        this.onBufferOverflow = bufferOverflow;
        this.context = coroutineContext;
    }
}
