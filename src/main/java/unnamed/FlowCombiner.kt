/*
 * Merges several flows into arrays of their latest values. One coroutine per flow sends (index,
 * value) pairs into a channel, and the last collector to finish closes it. The main loop takes one
 * item, then drains whatever is already buffered until a slot repeats in the same generation, so
 * values arriving together lead to one transform call. Transform runs only after every slot has
 * had a value, getting either the live results array or a copy from arrayFactory. Empty input
 * returns at once without calling transform.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

suspend fun combine(
    collector: FlowCollector<Any?>,
    flows: Array<Flow<Any?>>,
    arrayFactory: () -> Array<Any?>?,
    transform: suspend (FlowCollector<Any?>, Array<Any?>) -> Unit,
) {
    coroutineScope {
        val size = flows.size
        if (size == 0) return@coroutineScope

        // 各 Flow 的值连同其下标经此通道汇总，容量为 size
        val channel = Channel<IndexedItem>(size)
        // Counts collectors still running; the finally block decrements it even on failure or
        // cancellation, so the channel is always closed.
        val remaining = AtomicInteger(size)

        // 结果数组，每个位置可能为 null 或真的 null，需要额外的标志位
        val results = arrayOfNulls<Any>(size)
        // 用一个哨兵值表示 "尚未填充"
        val UNFILLED = NullSentinel
        // The sentinel lets a real null from a flow be told apart from a slot that has never been
        // filled.
        results.fill(UNFILLED)
        var missing = size

        // 记录每个槽位最近一次收到值时所在的轮次
        val flushed = ByteArray(size)
        var generation: Byte = 1 // 从 1 开始，0 表示未刷新

        flows.forEachIndexed { idx, flow ->
            launch {
                try {
                    flow.collect { value ->
                        channel.send(IndexedItem(idx, value))
                        // 每次发送后让出执行权
                        yield()
                    }
                } finally {
                    if (remaining.decrementAndGet() == 0) {
                        channel.close()
                    }
                }
            }
        }

        while (true) {
            // 挂起读取下一个元素，通道关闭时结束
            val first = channel.receiveCatching().getOrNull() ?: break
            // 将 first 放入当前状态
            val i = first.index
            val old = results[i]
            results[i] = first.value
            // Example: with three flows, missing starts at 3, and the first value for slot 1 drops
            // it to 2. A later value for slot 1 leaves it unchanged.
            if (old === UNFILLED) missing--
            if (flushed[i] != generation) {
                flushed[i] = generation

                // 继续 tryReceive 同一轮的其它槽位
                while (true) {
                    val next = channel.tryReceive().getOrNull() ?: break
                    val idx = next.index
                    val prev = results[idx]
                    results[idx] = next.value
                    if (prev === UNFILLED) missing--
                    // 某槽位在当前轮次被二次写入时，先结束本轮
                    if (flushed[idx] == generation) break
                    flushed[idx] = generation
                }
            }

            if (missing == 0) {
                val copy = arrayFactory()
                // A null factory result hands the shared results array itself to transform, and
                // later rounds keep writing into it.
                if (copy == null) {
                    transform(collector, results as Array<Any?>)
                } else {
                    results.copyInto(copy)
                    transform(collector, copy)
                }
            }

            // A new generation makes every slot eligible to join the next drain.
            generation++
        }
    }
}
