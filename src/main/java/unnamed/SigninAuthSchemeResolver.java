/*
 * Resolves auth schemes for sign-in client requests. It builds parameters from the request context
 * and delegates to the resolver held in the client config.
 */
package unnamed;

import aws.sdk.kotlin.runtime.auth.credentials.internal.signin.SigninClient;
import aws.smithy.kotlin.runtime.http.operation.AuthSchemeResolver;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class SigninAuthSchemeResolver implements AuthSchemeResolver {
    public final SigninClient.c config;
    
    public SigninAuthSchemeResolver(SigninClient.c config) {
        Intrinsics.checkNotNullParameter(config, "config");
        this.config = config;
    }
    
    @Override
    public Object a(AuthSchemeRequest context, Continuation continuation) {
        AuthSchemeParams.Companion companion = AuthSchemeParams.Companion;
        AuthSchemeParams.Builder builder = new AuthSchemeParams.Builder();
        // Region is the only parameter set. A context with no region yields null here.
        builder.setRegion((String) AttributesUtil.getOrNull(context.getContext(), SdkClientOptions.INSTANCE.getRegion()));
        AuthSchemeParams params = builder.build();
        // The resolver returned by config.f() does the work. Its result, which may be a coroutine
        // suspension marker, is returned unchanged.
        return config.f().a(params, continuation);
    }
}
