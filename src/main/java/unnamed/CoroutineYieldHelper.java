package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.q;

public abstract class CoroutineYieldHelper {
   /**
    * Checks for cancellation first. It then redispatches the continuation, or returns Unit without
    * suspending when there is no dispatched continuation.
    */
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
         result = Unit.a;
      } else if (DispatchedContinuationKt.safeIsDispatchNeeded(dispatched.d, context)) {
         dispatched.n(context, Unit.a);
         result = CoroutineIntrinsics.coroutineSuspended();
      } else {
         // The marker added to the context shows afterwards whether the dispatch actually queued
         // the continuation.
         q yieldContext = new q();
         CoroutineContext yieldingContext = context.plus(yieldContext);
         Object unit = Unit.a;
         dispatched.n(yieldingContext, unit);
         if (yieldContext.a) {
            if (DispatchedContinuationKt.e(dispatched)) {
               result = CoroutineIntrinsics.coroutineSuspended();
            } else {
               result = unit;
            }
         } else {
            result = CoroutineIntrinsics.coroutineSuspended();
         }
      }

      // A suspension is reported to the debug probes before the marker is returned.
      if (result == CoroutineIntrinsics.coroutineSuspended()) {
         DebugProbes.c(continuation);
      }

      if (result == CoroutineIntrinsics.coroutineSuspended()) {
         return result;
      } else {
         return Unit.a;
      }
   }
}
