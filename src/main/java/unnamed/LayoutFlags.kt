/*
 * Pairs an enabled flag with a count; DEFAULT is disabled with zero.
 */
package unnamed

class LayoutFlags(val enabled: Boolean, val count: Int) {
    companion object {
        @JvmField
        val DEFAULT = LayoutFlags(false, 0)
    }
}
