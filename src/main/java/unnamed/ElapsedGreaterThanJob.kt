/*
 * Tells whether now is strictly later than the shared LongRef's current value.
 */
package unnamed

class ElapsedGreaterThanJob( private val last: kotlin.jvm.internal.Ref.LongRef) {
    suspend operator fun invoke(now: Long): Boolean {
        return now > last.element
    }
}
