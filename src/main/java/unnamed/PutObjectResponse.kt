/*
 * Holds the result fields of an object upload as an immutable value made from a mutable Builder,
 * whose private constructor reads each of the builder's seventeen properties once. Callers set the
 * Builder's nullable vars, then build() creates the response; reassigning a builder property
 * afterwards does not change a response already built. Equality and hashing both use all seventeen
 * fields, and toString lists them in declaration order while hiding the two KMS fields.
 */
package unnamed

public class PutObjectResponse private constructor(builder: Builder) {
    public val bucketKeyEnabled: Boolean? = builder.bucketKeyEnabled
    public val checksumCrc32: String? = builder.checksumCrc32
    public val checksumCrc32C: String? = builder.checksumCrc32C
    public val checksumCrc64Nvme: String? = builder.checksumCrc64Nvme
    public val checksumSha1: String? = builder.checksumSha1
    public val checksumSha256: String? = builder.checksumSha256
    public val checksumType: ChecksumType? = builder.checksumType
    public val eTag: String? = builder.eTag
    public val expiration: String? = builder.expiration
    public val requestCharged: RequestCharged? = builder.requestCharged
    public val serverSideEncryption: ServerSideEncryption? = builder.serverSideEncryption
    public val size: Long? = builder.size
    public val sseCustomerAlgorithm: String? = builder.sseCustomerAlgorithm
    public val sseCustomerKeyMd5: String? = builder.sseCustomerKeyMd5
    public val ssekmsEncryptionContext: String? = builder.ssekmsEncryptionContext
    public val ssekmsKeyId: String? = builder.ssekmsKeyId
    public val versionId: String? = builder.versionId

    /**
     * Joins name=value pairs with commas, the last pair without one. Unset fields print as null,
     * e.g. with only eTag set to abc the text shows eTag=abc and every other field, except the two
     * KMS fields, as =null. The KMS fields show the redaction marker even when they are null.
     */
    override fun toString(): String {
        val str1 = "bucketKeyEnabled=${bucketKeyEnabled},"
        val str2 = "checksumCrc32=${checksumCrc32},"
        val str3 = "checksumCrc32C=${checksumCrc32C},"
        val str4 = "checksumCrc64Nvme=${checksumCrc64Nvme},"
        val str5 = "checksumSha1=${checksumSha1},"
        val str6 = "checksumSha256=${checksumSha256},"
        val str7 = "checksumType=${checksumType},"
        val str8 = "eTag=${eTag},"
        val str9 = "expiration=${expiration},"
        val str10 = "requestCharged=${requestCharged},"
        val str11 = "serverSideEncryption=${serverSideEncryption},"
        val str12 = "size=${size},"
        val str13 = "sseCustomerAlgorithm=${sseCustomerAlgorithm},"
        val str14 = "sseCustomerKeyMd5=${sseCustomerKeyMd5},"
        // The KMS encryption context and key id are never printed
        val str15 = """ssekmsEncryptionContext=*** Sensitive Data Redacted ***,"""
        val str16 = """ssekmsKeyId=*** Sensitive Data Redacted ***,"""
        val str17 = "versionId=${versionId}"
        return "PutObjectResponse(${str1 + str2 + str3 + str4 + str5 + str6 + str7 + str8 + str9 + str10 + str11 + str12 + str13 + str14 + str15 + str16 + str17})"
    }

    /**
     * Folds the fields in declaration order with multiplier 31, and overflow wraps silently in Int
     * arithmetic. In Kotlin a null nullable value hashes to 0, so unset fields still take part.
     * E.g. with only size = 1 set, every step up to size leaves 0, size gives 1, and the five
     * later fields multiply that by 31 each time, ending at 28629151.
     */
    override fun hashCode(): Int {
        var result = bucketKeyEnabled.hashCode()
        result = 31 * result + (checksumCrc32.hashCode())
        result = 31 * result + (checksumCrc32C.hashCode())
        result = 31 * result + (checksumCrc64Nvme.hashCode())
        result = 31 * result + (checksumSha1.hashCode())
        result = 31 * result + (checksumSha256.hashCode())
        result = 31 * result + (checksumType.hashCode())
        result = 31 * result + (eTag.hashCode())
        result = 31 * result + (expiration.hashCode())
        result = 31 * result + (requestCharged.hashCode())
        result = 31 * result + (serverSideEncryption.hashCode())
        result = 31 * result + (size.hashCode())
        result = 31 * result + (sseCustomerAlgorithm.hashCode())
        result = 31 * result + (sseCustomerKeyMd5.hashCode())
        result = 31 * result + (ssekmsEncryptionContext.hashCode())
        result = 31 * result + (ssekmsKeyId.hashCode())
        result = 31 * result + (versionId.hashCode())
        return result
    }

    /**
     * Requires exactly the same runtime class, then compares each field with ==, where two nulls
     * count as equal. It uses the same seventeen fields as hashCode, so equal responses always
     * hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        // The cast cannot fail here, because the class check above has already returned false for
        // null and for any other class.
        other as PutObjectResponse

        if (bucketKeyEnabled != other.bucketKeyEnabled) return false
        if (checksumCrc32 != other.checksumCrc32) return false
        if (checksumCrc32C != other.checksumCrc32C) return false
        if (checksumCrc64Nvme != other.checksumCrc64Nvme) return false
        if (checksumSha1 != other.checksumSha1) return false
        if (checksumSha256 != other.checksumSha256) return false
        if (checksumType != other.checksumType) return false
        if (eTag != other.eTag) return false
        if (expiration != other.expiration) return false
        if (requestCharged != other.requestCharged) return false
        if (serverSideEncryption != other.serverSideEncryption) return false
        if (size != other.size) return false
        if (sseCustomerAlgorithm != other.sseCustomerAlgorithm) return false
        if (sseCustomerKeyMd5 != other.sseCustomerKeyMd5) return false
        if (ssekmsEncryptionContext != other.ssekmsEncryptionContext) return false
        if (ssekmsKeyId != other.ssekmsKeyId) return false
        if (versionId != other.versionId) return false

        return true
    }

    /**
     * Every property starts as null, so a response built without setting anything has all
     * seventeen fields null.
     */
    public class Builder {
        public var bucketKeyEnabled: Boolean? = null
        public var checksumCrc32: String? = null
        public var checksumCrc32C: String? = null
        public var checksumCrc64Nvme: String? = null
        public var checksumSha1: String? = null
        public var checksumSha256: String? = null
        public var checksumType: ChecksumType? = null
        public var eTag: String? = null
        public var expiration: String? = null
        public var requestCharged: RequestCharged? = null
        public var serverSideEncryption: ServerSideEncryption? = null
        public var size: Long? = null
        public var sseCustomerAlgorithm: String? = null
        public var sseCustomerKeyMd5: String? = null
        public var ssekmsEncryptionContext: String? = null
        public var ssekmsKeyId: String? = null
        public var versionId: String? = null

        @PublishedApi
        internal fun build(): PutObjectResponse = PutObjectResponse(this)

        // Returns this builder unchanged
        internal fun self(): Builder {
            return this
        }
    }

    /**
     * Declared empty so that extension functions can be attached to PutObjectResponse.Companion.
     */
    public companion object {}
}
