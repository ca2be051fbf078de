/*
 * Lazily maps each element of a wrapped sequence during iteration; flatMap hands the wrapped
 * sequence and transformer to FlatteningSequence instead of wrapping this sequence.
 */
package unnamed

internal class TransformingSequence<T, R>(private val sequence: Sequence<T>, private val transformer: (T) -> R) :
	Sequence<R> {
	override fun iterator(): Iterator<R> = object : Iterator<R> {
		val iterator = sequence.iterator()
		override fun next() = transformer(iterator.next())
		override fun hasNext() = iterator.hasNext()
	}


	fun <E> flatMap(iterator: (R) -> kotlin.sequences.Sequence<E>): Sequence<E> {
		return FlatteningSequence(sequence, transformer, iterator)
	}
}
