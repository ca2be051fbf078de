/*
 * Immutable value holding the optional list of completed parts for a multipart upload, created
 * only through its nested Builder. Callers either fill a Builder and call build, or pass a
 * configuration block to the companion build, which applies it to a fresh Builder; the constructor
 * takes the builder's parts reference as it stands.
 */
package unnamed

import aws.sdk.kotlin.services.s3.model.CompletedPart

public class CompletedMultipartUpload private constructor(builder: Builder) {
    /**
     * The list of uploaded parts that make up the multipart upload.
     */
    public val parts: List<CompletedPart>? = builder.parts

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class.java != other::class.java) return false

        other as CompletedMultipartUpload

        // Equality rests solely on parts, so two instances whose lists are equal, or both null,
        // are equal.
        if (parts != other.parts) return false

        return true
    }

    /**
     * A null parts list hashes to 0 through Kotlin's nullable hashCode extension, which keeps this
     * consistent with equals.
     */
    override fun hashCode(): Int = parts.hashCode()

    override fun toString(): String =
        buildString {
            append("CompletedMultipartUpload(")
            append("parts=$parts")
            append(")")
        }

    public class Builder @PublishedApi internal constructor() {
        public var parts: List<CompletedPart>? = null

        public fun build(): CompletedMultipartUpload = CompletedMultipartUpload(this)
    }

    public companion object {
        public inline fun build(block: Builder.() -> Unit): CompletedMultipartUpload = Builder().apply(block).build()
    }
}
