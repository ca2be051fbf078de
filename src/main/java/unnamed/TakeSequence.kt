/*
 * Lazily yields at most count elements of a wrapped sequence, and turns later drop or take calls
 * into new bounded sequences.
 */
package unnamed

import kotlin.sequences.DropTakeSequence
import kotlin.sequences.Sequence

class TakeSequence<T>(
	private val sequence: Sequence<T>,
	private val count: Int
) : Sequence<T>, DropTakeSequence<T> {
	init {
		require(count >= 0) { "count must be non-negative, but was $count." }
	}

	override fun drop(n: Int): Sequence<T> = 
		when {
			n >= count -> emptySequence()
			
			else -> SubSequence(sequence, n, count)
		}

	override fun take(n: Int): Sequence<T> = 
		when {
			// A limit at or above count changes nothing; for example, take(3) on count 5 gives
			// TakeSequence(sequence, 3).
			n >= count -> this
			
			else -> TakeSequence(sequence, n)
		}

	override fun iterator(): Iterator<T> = object : Iterator<T> {
		var left = count
		val source = sequence.iterator()
		// Stops at count without pulling any further element from the source.
		override fun hasNext(): Boolean = left > 0 && source.hasNext()

		override fun next(): T = 
			when (left) {
				0 -> throw NoSuchElementException()
				
				else -> {
					left--
					source.next()
				}
			}
	}
}
