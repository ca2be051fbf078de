/*
 * Extension helpers that read optional values from an ExecutionContext and fall back to a shared
 * default when the key is absent.
 */
package unnamed;

import aws.smithy.kotlin.runtime.collections.Attributes;
import kotlin.jvm.internal.Intrinsics;

public abstract class ContextAttributesKt {
    public static final Attributes getAttributes(ExecutionContext $this$attributes) {
        Intrinsics.checkNotNullParameter($this$attributes, "<this>");
        Attributes attributes = (Attributes) $this$attributes.getOrNull(AttributeKeys.INSTANCE.getOperationAttributes());
        // A missing operation-attributes entry yields an empty Attributes rather than null, so
        // callers need no null check.
        return attributes == null ? AttributeSetter.emptyAttributes() : attributes;
    }

    public static final Identity getIdentityOrDefault(ExecutionContext $this$identityOrDefault) {
        Intrinsics.checkNotNullParameter($this$identityOrDefault, "<this>");
        Identity identity = (Identity) $this$identityOrDefault.getOrNull(AttributeKeys.INSTANCE.getOperationMetrics());
        // The value stored under the getOperationMetrics key is cast to Identity, and a missing
        // entry gives the companion default.
        return identity == null ? Identity.Companion.getDefault() : identity;
    }
}
