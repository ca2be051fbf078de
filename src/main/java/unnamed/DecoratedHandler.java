/*
 * Wraps a handler with a middleware. Each call passes the input, the wrapped handler and the
 * continuation to the middleware's b and returns whatever it returns. Equality and hashing compare
 * both fields by value.
 */
package unnamed;

import aws.smithy.kotlin.runtime.io.Handler;
import aws.smithy.kotlin.runtime.io.middleware.Middleware;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class DecoratedHandler implements Handler {
   public final Handler handler;
   public final Middleware with;

   public DecoratedHandler(Handler handler, Middleware with) {
      // Rejects a null handler or middleware, so equals and hashCode can rely on both fields being
      // set.
      Intrinsics.checkNotNullParameter(handler, "handler");
      Intrinsics.checkNotNullParameter(with, "with");
      this.handler = handler;
      this.with = with;
   }

   @Override
   public Object a(Object input, Continuation continuation) {
      return this.with.b(input, this.handler, continuation);
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof DecoratedHandler)) {
         return false;
      } else if(!Intrinsics.areEqual(this.handler, ((DecoratedHandler)other).handler)) {
         return false;
      } else {
         return Intrinsics.areEqual(this.with, ((DecoratedHandler)other).with);
      }
   }

   @Override
   public int hashCode() {
      // Combines the two hashes as handler*31 + middleware. For example, hashes 2 and 5 give 67,
      // which stays consistent with equals because equals requires both fields to match.
      return this.handler.hashCode() * 31 + this.with.hashCode();
   }

   @Override
   public String toString() {
      return "DecoratedHandler(handler=" + this.handler + ", with=" + this.with + ")";
   }
}
