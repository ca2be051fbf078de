package unnamed

object CollectionArrays {
    val EMPTY: Array<Any?> = arrayOf()

    /**
     * An empty input returns the shared EMPTY array, so callers must not write into it. The result
     * length follows the elements actually read, not size.
     */
    fun toArray(collection: Collection<Any?>): Array<Any?> {
        val size = collection.size
        if (size == 0) return EMPTY
        val iterator = collection.iterator()
        if (!iterator.hasNext()) return EMPTY
        var elements = arrayOfNulls<Any?>(size)
        var i = 0
        while (true) {
            elements[i++] = iterator.next()
            if (i >= elements.size) {
                if (!iterator.hasNext()) return elements
                // Grows by half: i = 10 gives (31 ushr 1) = 15. cap <= i only after Int overflow;
                // growth then jumps to 2147483645, and beyond that OutOfMemoryError is thrown.
                val cap = (i * 3 + 1) ushr 1
                elements = if (cap > i) {
                    elements.copyOf(cap)
                } else if (i < 2147483645) {
                    elements.copyOf(2147483645)
                } else {
                    throw OutOfMemoryError()
                }
            } else if (!iterator.hasNext()) return elements.copyOf(i)
        }
    }

    fun toArray(collection: Collection<Any>, array: Array<Any?>): Array<Any?> {
        val size = collection.size
        if (size == 0) {
            // Empty input returns the caller's array with slot 0 nulled.
            if (array.size > 0) array[0] = null
            return array
        }
        val iterator = collection.iterator()
        if (!iterator.hasNext()) {
            if (array.size > 0) array[0] = null
            return array
        }
        // The caller's array is filled in place when big enough; otherwise a new array of the same
        // component type is made.
        var elements: Array<Any?> = if (size <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
        var i = 0
        while (true) {
            elements[i++] = iterator.next()
            if (i >= elements.size) {
                if (!iterator.hasNext()) return elements
                val cap = (i * 3 + 1) ushr 1
                elements = if (cap > i) {
                    elements.copyOf(cap)
                } else if (i < 2147483645) {
                    elements.copyOf(2147483645)
                } else {
                    throw OutOfMemoryError()
                }
            } else if (!iterator.hasNext()) {
                if (elements === array) {
                    // A null after the last element marks the end when the caller's array is
                    // longer.
                    array[i] = null
                    return array
                } else {
                    return elements.copyOf(i)
                }
            }
        }
    }
}
