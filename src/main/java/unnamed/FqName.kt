/*
 * Wraps an FqNameRef and delegates naming, segment, root and string operations to it. Equality and
 * hashing use only the wrapped value, so two instances are equal whatever their cached parents
 * are. The transient parent field is a cache: child() fills it in at creation, and parent() fills
 * it in lazily on first use.
 */
package unnamed

class FqName {

    constructor(fqName: String) {
        this.fqNameData = FqNameRef(fqName, this)
    }

    private val fqNameData: FqNameRef

    /**
     * Transient cache of the parent name. It is not part of equals or hashCode, so it can be
     * rebuilt at any time without changing identity.
     */
    @Transient
    private var parent: FqName? = null

    constructor(fqName: FqNameRef) {
        this.fqNameData = fqName
    }

    /**
     * Used by child(), which already knows its parent, so a later parent() call needs no lookup.
     */
    private constructor(fqName: FqNameRef, parent: FqName) {
        this.fqNameData = fqName
        this.parent = parent
    }

    fun asString(): String {
        return this.fqNameData.asString()
    }

    fun child(name: Event): FqName {
        return FqName(this.fqNameData.child(name), this)
    }

    fun isRoot(): Boolean {
        return this.fqNameData.isRoot()
    }

    /**
     * Computes the parent from the wrapped ref once and then returns the cached value. Calling it
     * on a root name throws IllegalStateException.
     */
    fun parent(): FqName {
        if (this.parent == null) {
            if (isRoot()) {
                throw IllegalStateException("root")
            }
            // A parent built this way starts with no cached parent of its own, so the next level
            // up is again computed lazily.
            this.parent = FqName(this.fqNameData.parent())
        }
        return this.parent!!
    }

    fun pathSegments(): List<Event> {
        return this.fqNameData.pathSegments()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FqName) {
            return false
        }
        // Compares only the wrapped refs, which matches hashCode.
        return this.fqNameData == other.fqNameData
    }

    fun getShortName(): Event {
        return this.fqNameData.shortName()
    }

    fun getFirstSegment(): Event {
        return this.fqNameData.firstSegment()
    }

    fun startsWith(segment: Event): Boolean {
        return this.fqNameData.startsWith(segment)
    }

    override fun hashCode(): Int {
        return this.fqNameData.hashCode()
    }

    val unsafe: FqNameRef
        get() = this.fqNameData

    override fun toString(): String {
        return this.fqNameData.toString()
    }

    companion object {
        @JvmField
        val ROOT = FqName("")

        fun topLevel(shortName: Event): FqName {
            return FqName(FqNameRef.topLevel(shortName))
        }
    }
}
