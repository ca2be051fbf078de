package unnamed

/**
 * Stable adapter item ids for pages keyed by a file path: the same path always gives the same id
 * (64-bit FNV-1a of the path's characters), so a page keeps its fragment across list updates.
 */
object ItemIdHelper {
    fun toItemId(path: String): Long {
        var hash = -0x340d631b7bdddcdbL
        for (c in path) {
            hash = (hash xor c.code.toLong()) * 0x100000001b3L
        }
        return hash
    }
}
