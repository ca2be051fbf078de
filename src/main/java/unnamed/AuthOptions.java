/*
 * Creates an AuthOption for the anonymous auth scheme, with attributes built from optional
 * account, token, session, refresh and cache settings. createAuthOption checks whether any setting
 * was given. If one was, it fills a mutable attribute set: the account goes in first, and
 * applyOptions handles the rest. If none was, it uses an empty set. createAuthOption$default
 * replaces omitted arguments using a bit mask before it delegates.
 */
package unnamed;

import aws.smithy.kotlin.runtime.auth.AuthOption;
import aws.smithy.kotlin.runtime.collections.Attributes;
import aws.smithy.kotlin.runtime.collections.MutableAttributes;

public abstract class AuthOptions {
    /**
     * Null, empty and whitespace-only strings return before o is called, so only non-blank text is
     * passed on.
     */
    public static final void putIfNotBlank(MutableAttributes mutableAttributes, TypedAttributeKey attributeKey, String str) {
        ArgumentChecks.checkNotNullParameter(mutableAttributes, "<this>");
        ArgumentChecks.checkNotNullParameter(attributeKey, "key");
        if (str == null || Strings.isBlank(str)) {
            return;
        }
        mutableAttributes.o(attributeKey, str);
    }

    public static final void applyOptions(MutableAttributes mutableAttributes, boolean z, String str, Boolean bool, Boolean bool2) {
        ArgumentChecks.checkNotNullParameter(mutableAttributes, "attrs");
        // The session key is passed only when z is true; false leaves it out entirely rather than
        // passing a disabled value.
        if (z) {
            mutableAttributes.o(AuthAttributeKeys.INSTANCE.sessionKey(), AttributeValues.Enabled.INSTANCE);
        }
        AuthAttributeKeys authAttributeKeys = AuthAttributeKeys.INSTANCE;
        putIfNotBlank(mutableAttributes, authAttributeKeys.tokenKey(), str);
        if (bool != null) {
            // The refresh key is passed the inverse of the given flag, so true gives false and
            // false gives true.
            mutableAttributes.o(authAttributeKeys.refreshKey(), Boolean.valueOf(!bool.booleanValue()));
        }
        if (bool2 != null) {
            mutableAttributes.o(authAttributeKeys.cacheKey(), bool2);
        }
    }

    /**
     * Each mask bit marks an omitted argument. Bit 1 resets z to false, and bits 2, 4, 8 and 16
     * reset str, str2, bool and bool2 to null. For example, mask 5 drops z and str2.
     */
    public static AuthOption createAuthOption$default(boolean z, String str, String str2, Boolean bool, Boolean bool2, int i, Object obj) {
        if ((i & 1) != 0) {
            z = false;
        }
        if ((i & 2) != 0) {
            str = null;
        }
        if ((i & 4) != 0) {
            str2 = null;
        }
        if ((i & 8) != 0) {
            bool = null;
        }
        if ((i & 16) != 0) {
            bool2 = null;
        }
        return createAuthOption(z, str, str2, bool, bool2);
    }

    public static final AuthOption createAuthOption(boolean z, String str, String str2, Boolean bool, Boolean bool2) {
        Attributes attributes;
        // The empty set is chosen only when every argument is false or null. A blank string still
        // takes the mutable path, even though putIfNotBlank then passes nothing for it.
        if (z || str != null || str2 != null || bool != null || bool2 != null) {
            MutableAttributes mutableAttributes = AttributeSetter.mutable();
            putIfNotBlank(mutableAttributes, AuthAttributeKeys.INSTANCE.accountKey(), str2);
            applyOptions(mutableAttributes, z, str, bool, bool2);
            attributes = mutableAttributes;
        } else {
            attributes = AttributeSetter.empty();
        }
        return AuthOptionFactory.create(AuthSchemes.INSTANCE.anonymous(), attributes);
    }
}
