/*
 * Builds the endpoint parameters for a sign-in request from the client configuration: the region,
 * the dual-stack and FIPS flags, and an optional custom endpoint. A hook table keyed by operation
 * name can then adjust the builder just before build. HANDLERS starts as the map returned by
 * MapsKt.create().
 */
package unnamed;

import aws.sdk.kotlin.runtime.auth.credentials.internal.signin.SigninClient;

import java.util.Map;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;
import okhttp3.HttpUrl;

public abstract class SigninRequests {
   public static final Map HANDLERS;

   static {
      Map map;
      map = MapsKt.create();
      HANDLERS = map;
   }

   public static final void applyConfig(SigninEndpointParameters.Builder builder, SigninClient.c cfg, EndpointRequest request) {
      builder.setUseDualStack(cfg.s());
      builder.setUseFips(cfg.t());
   }

   public static final SigninEndpointParameters buildRequest(SigninClient.c cfg, EndpointRequest request) {
      Intrinsics.checkNotNullParameter(cfg, "config");
      Intrinsics.checkNotNullParameter(request, "request");
      SigninEndpointParameters.Companion companion = SigninEndpointParameters.Companion;
      SigninEndpointParameters.Builder builder = new SigninEndpointParameters.Builder();
      builder.setRegion(cfg.o());
      applyConfig(builder, cfg, request);
      HttpUrl customEndpoint = cfg.l();
      // Without a custom endpoint the parameter stays null; otherwise the URL's string form is
      // used.
      builder.setEndpoint(customEndpoint != null?customEndpoint.toString():null);
      String operationName = (String)AttributeSetter.get(request.getContext(), OperationAttributes.INSTANCE.getOperationName());
      Function2 handler = (Function2)HANDLERS.get(operationName);
      // Operations with no entry in HANDLERS get only the shared parameters set above.
      if(handler != null) {
         handler.invoke(builder, request);
      }

      return builder.build();
   }
}
