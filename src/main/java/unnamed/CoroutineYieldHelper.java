/*
 * Decides whether a suspending call finishes at once with Unit or suspends. When it suspends, Unit
 * is first handed to the intercepted continuation through n and COROUTINE_SUSPENDED is returned.
 * The context is checked with ContextHelper.ensureActive before anything else, and only a
 * continuation intercepted as a DispatchedContinuation can lead to suspension.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.q;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class CoroutineYieldHelper {
   public static final Object yieldUndispatched(Continuation continuation) {
      CoroutineContext context = continuation.getContext();
      ContextHelper.ensureActive(context);
      Continuation intercepted = ContinuationIntercept.intercepted(continuation);
      DispatchedContinuation dispatched;
      if (intercepted instanceof DispatchedContinuation) {
         dispatched = (DispatchedContinuation)intercepted;
      } else {
         dispatched = null;
      }

      Object result;
      if (dispatched == null) {
         // With no DispatchedContinuation there is nowhere to hand Unit, so the call completes at
         // once.
         result = Unit.INSTANCE;
      } else if (DispatchedContinuationKt.safeIsDispatchNeeded(dispatched.d, context)) {
         dispatched.n(context, Unit.INSTANCE);
         result = IntrinsicsKt.getCOROUTINE_SUSPENDED();
      } else {
         // A fresh q joins the context for this call only. If its flag a is unset after n returns,
         // the call suspends; otherwise DispatchedContinuationKt.e decides.
         q yieldContext = new q();
         CoroutineContext yieldingContext = context.plus(yieldContext);
         Object unit = Unit.INSTANCE;
         dispatched.n(yieldingContext, unit);
         if (yieldContext.a) {
            if (DispatchedContinuationKt.e(dispatched)) {
               result = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            } else {
               result = unit;
            }
         } else {
            result = IntrinsicsKt.getCOROUTINE_SUSPENDED();
         }
      }

      if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         DebugProbes.c(continuation);
      }

      if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         return result;
      } else {
         return Unit.INSTANCE;
      }
   }
}
