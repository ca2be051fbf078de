/*
 * Holds the fields of a token request as an immutable value that is filled in through a mutable
 * builder. Callers set properties on BuilderImpl and then call build, which reads each current
 * builder value into the read-only properties of a new instance through the private constructor.
 * Equality and hashing cover all nine fields, while toString masks the secret, the verifier and
 * the refresh token.
 */
package unnamed

public class CreateTokenRequest private constructor(
    builder: BuilderImpl
) {
    public val clientId: String? = builder.clientId

    public val clientSecret: String? = builder.clientSecret

    public val code: String? = builder.code

    public val codeVerifier: String? = builder.codeVerifier

    public val deviceCode: String? = builder.deviceCode

    public val grantType: String? = builder.grantType

    public val redirectUri: String? = builder.redirectUri

    public val refreshToken: String? = builder.refreshToken

    public val scope: List<String>? = builder.scope

    /**
     * Two requests are equal only when they have the same runtime class and every field matches,
     * where two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as CreateTokenRequest

        if (clientId != other.clientId) return false
        if (clientSecret != other.clientSecret) return false
        if (code != other.code) return false
        if (codeVerifier != other.codeVerifier) return false
        if (deviceCode != other.deviceCode) return false
        if (grantType != other.grantType) return false
        if (redirectUri != other.redirectUri) return false
        if (refreshToken != other.refreshToken) return false
        if (scope != other.scope) return false

        return true
    }

    /**
     * Folds the fields in the same order as equals with the multiply-by-31 scheme, using 0 for
     * null, so equal requests hash alike; a request with every field null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = clientId?.hashCode() ?: 0
        result = 31 * result + (clientSecret?.hashCode() ?: 0)
        result = 31 * result + (code?.hashCode() ?: 0)
        result = 31 * result + (codeVerifier?.hashCode() ?: 0)
        result = 31 * result + (deviceCode?.hashCode() ?: 0)
        result = 31 * result + (grantType?.hashCode() ?: 0)
        result = 31 * result + (redirectUri?.hashCode() ?: 0)
        result = 31 * result + (refreshToken?.hashCode() ?: 0)
        result = 31 * result + (scope?.hashCode() ?: 0)
        return result
    }

    /**
     * The three masked fields print a fixed placeholder even when they are null, while the other
     * fields print their values, with null shown as null.
     */
    override fun toString(): String = buildString {
        append("CreateTokenRequest(")
        append("clientId=$clientId,")
        append("clientSecret=*** Sensitive Data Redacted ***,")
        append("code=$code,")
        append("codeVerifier=*** Sensitive Data Redacted ***,")
        append("deviceCode=$deviceCode,")
        append("grantType=$grantType,")
        append("redirectUri=$redirectUri,")
        append("refreshToken=*** Sensitive Data Redacted ***,")
        append("scope=$scope)")
    }

    public companion object

    public class BuilderImpl {
        public var clientId: String? = null

        public var clientSecret: String? = null

        public var code: String? = null

        public var codeVerifier: String? = null

        public var deviceCode: String? = null

        public var grantType: String? = null

        public var redirectUri: String? = null

        public var refreshToken: String? = null

        public var scope: List<String>? = null

        /**
         * Can be called more than once, and each call makes a new request from the builder's state
         * at that moment; no field is checked, so all of them may be null.
         */
        public fun build(): CreateTokenRequest = CreateTokenRequest(this)
    }
}
