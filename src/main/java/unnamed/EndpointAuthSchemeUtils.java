/*
 * Reads the endpoint auth scheme list stored on a request context under one shared attribute key,
 * giving an empty list when the key holds nothing.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public abstract class EndpointAuthSchemeUtils {
    /**
     * Code that stores the list must use this same key instance or name for the reader to find it.
     */
    public static final ContextAttributeKey AUTH_SCHEMES_KEY = new ContextAttributeKey("aws.smithy.kotlin#endpointAuthSchemes");

    public static final List getEndpointAuthSchemes(RequestContext context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        List list = (List) context.getAttributes().get(AUTH_SCHEMES_KEY);
        return list != null ? list : CollectionsKt.emptyList();
    }

    public static final ContextAttributeKey getAuthSchemesKey() {
        return AUTH_SCHEMES_KEY;
    }
}
