/*
 * Logger that wraps another. Calls to a and e are passed straight to the delegate, while the four
 * message methods b, c, d and f go to the matching LogUtils helper with the stored coroutine
 * context and source component. The delegate is not passed to those helpers.
 */
package unnamed;

import aws.smithy.kotlin.runtime.telemetry.logging.LogRecordBuilder;
import aws.smithy.kotlin.runtime.telemetry.logging.Logger;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ContextualLogger implements Logger {
   public final Logger delegate;
   public final String sourceComponent;
   public final CoroutineContext context;

   /**
    * All three arguments are checked for null up front, so a bad construction fails here instead
    * of at the first log call.
    */
   public ContextualLogger(CoroutineContext context, Logger delegate, String sourceComponent) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(delegate, "delegate");
      Intrinsics.checkNotNullParameter(sourceComponent, "sourceComponent");
      this.context = context;
      this.delegate = delegate;
      this.sourceComponent = sourceComponent;
   }

   @Override
   public boolean a(LogLevel level) {
      Intrinsics.checkNotNullParameter(level, "level");
      return this.delegate.a(level);
   }

   @Override
   public void b(Throwable th, Function0 msg) {
      Intrinsics.checkNotNullParameter(msg, "msg");
      LogUtils.logAtB(this.context, this.sourceComponent, th, msg);
   }

   @Override
   public void c(Throwable th, Function0 msg) {
      Intrinsics.checkNotNullParameter(msg, "msg");
      LogUtils.logAtC(this.context, this.sourceComponent, th, msg);
   }

   @Override
   public void d(Throwable th, Function0 msg) {
      Intrinsics.checkNotNullParameter(msg, "msg");
      LogUtils.logAtD(this.context, this.sourceComponent, th, msg);
   }

   @Override
   public LogRecordBuilder e(LogLevel level) {
      Intrinsics.checkNotNullParameter(level, "level");
      return this.delegate.e(level);
   }

   @Override
   public void f(Throwable th, Function0 msg) {
      Intrinsics.checkNotNullParameter(msg, "msg");
      LogUtils.logAtF(this.context, this.sourceComponent, th, msg);
   }
}
