package unnamed

/**
 * A pair of values posted through LiveData (for example a flag and a code).
 */
data class ResultPair<out A, out B>(val first: A, val second: B)
