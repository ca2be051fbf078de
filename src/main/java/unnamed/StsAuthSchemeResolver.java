/*
 * Auth scheme resolver for StsClient. It builds an AuthSchemeOption whose scheme id is read from
 * the middleware context's attributes under the scheme-id key, then passes that option and the
 * continuation to config.f().a and returns the result.
 */
package unnamed;

import aws.sdk.kotlin.runtime.auth.credentials.internal.sts.StsClient;
import aws.smithy.kotlin.runtime.http.operation.AuthSchemeResolver;

import kotlin.coroutines.Continuation;

public final class StsAuthSchemeResolver implements AuthSchemeResolver {
   public final StsClient.c config;

   public StsAuthSchemeResolver(StsClient.c config) {
      this.config = config;
   }

   @Override
   public Object a(MiddlewareContext context, Continuation continuation) {
      AuthSchemeOption.Companion companion = AuthSchemeOption.Companion;
      AuthSchemeOption.Builder builder = new AuthSchemeOption.Builder();
      builder.setSchemeId((String)AttributeSetter.get(context.getAttributes(), AuthSchemeKeys.Companion.getSchemeIdKey()));
      return this.config.f().a(builder.build(), continuation);
   }
}
