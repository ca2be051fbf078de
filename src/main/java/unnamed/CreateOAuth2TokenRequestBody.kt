/*
 * Carries the fields of an OAuth2 token request, where clientId and grantType are required and the
 * code, code verifier, redirect URI and refresh token are optional. Callers fill a Builder,
 * directly or through the companion's build block, and the private constructor checks the required
 * fields as it copies them. Equality and hashing cover all six fields, and the string form hides
 * the refresh token.
 */
package unnamed

public class CreateOAuth2TokenRequestBody private constructor(builder: Builder) {
    /**
     * Construction throws IllegalArgumentException when clientId is null; grantType is checked the
     * same way afterwards, so a builder missing both reports clientId.
     */
    public val clientId: String = builder.clientId ?: throw IllegalArgumentException("A non-null value must be provided for clientId")

    public val code: String? = builder.code

    public val codeVerifier: String? = builder.codeVerifier

    public val grantType: String = builder.grantType ?: throw IllegalArgumentException("A non-null value must be provided for grantType")

    public val redirectUri: String? = builder.redirectUri

    public val refreshToken: String? = builder.refreshToken

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as CreateOAuth2TokenRequestBody

        if (clientId != other.clientId) return false
        if (code != other.code) return false
        if (codeVerifier != other.codeVerifier) return false
        if (grantType != other.grantType) return false
        if (redirectUri != other.redirectUri) return false
        if (refreshToken != other.refreshToken) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields in declaration order with multiplier 31, using 0 for each null
        // optional, so it agrees with the fields equals compares.
        var result = clientId.hashCode()
        result = 31 * result + (code?.hashCode() ?: 0)
        result = 31 * result + (codeVerifier?.hashCode() ?: 0)
        result = 31 * result + (grantType.hashCode())
        result = 31 * result + (redirectUri?.hashCode() ?: 0)
        result = 31 * result + (refreshToken?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = buildString {
        append("CreateOAuth2TokenRequestBody(")
        append("clientId=$clientId,")
        append("code=$code,")
        append("codeVerifier=$codeVerifier,")
        append("grantType=$grantType,")
        append("redirectUri=$redirectUri,")
        // Only the refresh token is masked; the other fields print as they are, with null printing
        // as "null".
        append("refreshToken=*** Sensitive Data Redacted ***")
        append(")")
    }

    public companion object {
        public fun build(block: Builder.() -> Unit): CreateOAuth2TokenRequestBody = Builder().apply(block).build()
    }

    public class Builder internal constructor() {
        public var clientId: String? = null

        public var code: String? = null

        public var codeVerifier: String? = null

        public var grantType: String? = null

        public var redirectUri: String? = null

        public var refreshToken: String? = null

        public fun build(): CreateOAuth2TokenRequestBody = CreateOAuth2TokenRequestBody(this)
    }
}
