/*
 * Kotlin function reference to AttemptTimeoutException's (String, Throwable) constructor, shared
 * through the singleton instance. invoke() casts its two untyped arguments and passes them to
 * create(), which rejects a null message or cause before building the exception.
 */
package unnamed;

import aws.smithy.kotlin.runtime.http.operation.AttemptTimeoutException;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class AttemptTimeoutExceptionFactory extends NoReceiverFunctionReference implements Function2
{
  public static final AttemptTimeoutExceptionFactory instance = new AttemptTimeoutExceptionFactory();

  public AttemptTimeoutExceptionFactory()
  {
    // Arity 2, owner class and JVM constructor signature describe the referenced constructor to
    // the Kotlin reflection base.
    super(2, AttemptTimeoutException.class, "<init>", "<init>(Ljava/lang/String;Ljava/lang/Throwable;)V", 0);
  }

  public final AttemptTimeoutException create(String p0, Throwable p1)
  {
    Intrinsics.checkNotNullParameter(p0, "p0");
    Intrinsics.checkNotNullParameter(p1, "p1");
    return new AttemptTimeoutException(p0, p1);
  }

  @Override
  public Object invoke(Object p0, Object p1)
  {
    // A wrong argument type fails here with ClassCastException before any null check runs.
    return create((String) p0, (Throwable) p1);
  }
}
