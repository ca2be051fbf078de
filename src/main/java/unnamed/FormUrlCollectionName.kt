package unnamed

import aws.smithy.kotlin.runtime.serde.FieldTrait

/**
 * Name of the form url encoded collection member. Defaults to "member".
 */
public data class FormUrlCollectionName(val member: String): FieldTrait {
    public companion object {
        /**
         * Shared instance for the default name, so callers need not build one.
         */
        public val MEMBER_DEFAULT: FormUrlCollectionName = FormUrlCollectionName("member")
    }
}
