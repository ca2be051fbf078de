/*
 * Holds timeout and poll intervals in milliseconds, each required positive at construction.
 */
package unnamed

data class FirmwareTransferLimits(
    /** 空闲超时，毫秒 */
    val idleMs: Long = 120_000L,
    /** 总超时，毫秒 */
    val totalMs: Long = 3_600_000L,
    /** 轮询间隔，毫秒 */
    val pollMs: Long = 1_000L
) {
    init {
        require(idleMs > 0L && totalMs > 0L && pollMs > 0L)
    }
}
