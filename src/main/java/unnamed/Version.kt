/*
 * Holds a three-part version whose equality, hashing and ordering all use one packed Int, so
 * versions compare component by component, major first.
 */
package unnamed

class Version(
    val major: Int,
    val minor: Int,
    val patch: Int
) : Comparable<Version> {

    /**
     * The two-part form sets patch to 0, so 1.2 equals 1.2.0.
     */
    constructor(major: Int, minor: Int) : this(major, minor, 0)

    override fun equals(other: Any?): Boolean {
        return (other as? Version)?.code?.equals(code) ?: false
    }

    override fun hashCode(): Int {
        return code
    }

    override fun toString(): String {
        return "$major.$minor.$patch"
    }

    override operator fun compareTo(other: Version): Int {
        return code - other.code
    }

    private val code = packVersion(major, minor, patch)

    // Packs the three components into one Int, one byte each.
    private fun packVersion(major: Int, minor: Int, patch: Int): Int {
        require(major in 0..255 && minor in 0..255 && patch in 0..255) {
            "Version components are out of range: $major.$minor.$patch"
        }
        // Example: 1.2.3 packs to 65536 + 512 + 3 = 66051; the largest code, 0xFFFFFF, keeps
        // compareTo's subtraction free of overflow.
        return (major shl 16) + (minor shl 8) + patch
    }

    companion object {
        @JvmField
        val ZERO = VersionFactory.create()
    }
}
