/*
 * Holds one optional request-charged value, copied from a Builder whose constructor is internal,
 * so instances come from Builder.build(). Equality, hashing and the string form all depend only on
 * that value.
 */
package unnamed

public class AbortMultipartUploadResponse private constructor(builder: Builder) {
    public val requestCharged: RequestCharged? =
            builder.requestCharged

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as AbortMultipartUploadResponse

        if (requestCharged != other.requestCharged) return false

        return true
    }

    override fun hashCode(): Int {
        // A null value hashes to 0, so two responses without a charge are equal and share a hash.
        var result = requestCharged?.hashCode() ?: 0
        return result
    }

    public override fun toString(): String = buildString {
        append("AbortMultipartUploadResponse(")
        append("requestCharged=$requestCharged")
        append(")")
    }

    public companion object

    public class Builder internal constructor() {
        public var requestCharged: RequestCharged? = null

        public fun build(): AbortMultipartUploadResponse = AbortMultipartUploadResponse(this)

        public fun self(): Builder = this
    }
}
