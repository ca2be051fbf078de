/*
 * Holds the inputs for resolving a sign-in endpoint: an optional endpoint and region, plus the
 * required dual-stack and FIPS flags. The private constructor copies them from a Builder and
 * rejects null flags, and equals, hashCode and toString cover all four fields.
 */
package unnamed

public class SigninEndpointParameters private constructor(builder: Builder) {
    public val endpoint: String? = builder.endpoint

    public val region: String? = builder.region

    public val useDualStack: Boolean?

    public val useFips: Boolean?

    init {
        // The builder starts both flags at false, so these exceptions fire only when a caller sets
        // a flag to null explicitly.
        useDualStack = builder.useDualStack
                ?: throw IllegalArgumentException("endpoint provider parameter #useDualStack is required")
        useFips = builder.useFips
                ?: throw IllegalArgumentException("endpoint provider parameter #useFips is required")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // Uses an is-check instead of an exact class check; the class is final, so only instances
        // of this class match.
        if (other !is SigninEndpointParameters) return false

        if (endpoint != other.endpoint) return false
        if (region != other.region) return false
        if (useDualStack != other.useDualStack) return false
        if (useFips != other.useFips) return false

        return true
    }

    override fun hashCode(): Int {
        var result = endpoint?.hashCode() ?: 0
        result = 31 * result + (region?.hashCode() ?: 0)
        result = 31 * result + (useDualStack?.hashCode() ?: 0)
        result = 31 * result + (useFips?.hashCode() ?: 0)
        return result
    }

    public override fun toString(): String = buildString {
        append("SigninEndpointParameters(")
        append("endpoint=$endpoint,")
        append("region=$region,")
        append("useDualStack=$useDualStack,")
        append("useFips=$useFips")
        append(")")
    }

    public companion object

    public class Builder internal constructor() {
        public var endpoint: String? = null

        public var region: String? = null

        public var useDualStack: Boolean? = false

        public var useFips: Boolean? = false

        public fun build(): SigninEndpointParameters = SigninEndpointParameters(this)
    }
}
