/*
 * Builds an StsRequest from an STS client config. It sets the region first, then the dual-stack
 * and FIPS flags with the global endpoint turned off, then the endpoint URL as text. Last, it
 * applies any interceptor registered for the request's operation name, so that interceptor can
 * replace anything set before it.
 */
package unnamed;

import aws.sdk.kotlin.runtime.auth.credentials.internal.sts.StsClient;

import java.util.Map;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;
import okhttp3.HttpUrl;

public abstract class StsRequestBuilder {
    public static final Map<String, Function2> operationInterceptors = MapsKt.emptyMap();

    public static final void applyDefaults(StsRequest.Builder builder, StsClient.c config, SdkRequest request) {
        builder.setUseDualStack(config.r());
        builder.setUseFips(config.s());
        builder.setUseGlobalEndpoint(Boolean.FALSE);
    }

    public static final StsRequest buildRequest(StsClient.c config, SdkRequest request) {
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(request, "request");
        StsRequest.Companion companion = StsRequest.Companion;
        StsRequest.Builder builder = new StsRequest.Builder();
        builder.setRegion(config.o());
        applyDefaults(builder, config, request);
        HttpUrl endpointUrl = config.l();
        // A config without an endpoint URL leaves the endpoint null instead of failing.
        builder.setEndpoint(endpointUrl != null ? endpointUrl.toString() : null);
        // operationInterceptors is an empty map, so this lookup returns null for every operation
        // name and build follows directly.
        Function2 function2 = operationInterceptors.get((String) AttributeSetter.get(request.getContext(), AttributeKeys.INSTANCE.getOperationName()));
        if (function2 != null) {
            function2.invoke(builder, request);
        }
        return builder.build();
    }
}
