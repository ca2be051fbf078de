/*
 * A Set view that maps each element through the given converters.
 */
package unnamed

abstract class MappedSet<in I : Any, out O : Any>(
    src: Set<I>,
    src2Dest: (I) -> O,
    dest2Src: (O) -> I
) : MappedCollection<I, O>(src, src2Dest, dest2Src), Set<O>
