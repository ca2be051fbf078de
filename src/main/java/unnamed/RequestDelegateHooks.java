/*
 * Default hook bodies for a Coil RequestDelegate: start, stop and dispose do nothing. startAsync
 * forwards to awaitStart, which returns Unit at once without suspending.
 */
package unnamed;

import coil3.request.RequestDelegate;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

public abstract class RequestDelegateHooks {
   public static void start(RequestDelegate instance) {
   }

   public static void stop(RequestDelegate instance) {
   }

   public static void dispose(RequestDelegate instance) {
   }

   public static Object startAsync(RequestDelegate instance, Continuation cont) {
      return awaitStart(instance, cont);
   }

   public static Object awaitStart(RequestDelegate instance, Continuation cont) {
      return Unit.INSTANCE;
   }
}
