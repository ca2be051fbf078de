/*
 * Exposes LazyAsyncValueImpl only as LazyAsyncValue, and rejects a null initializer with an
 * exception before constructing it.
 */
package unnamed;

import aws.smithy.kotlin.runtime.util.LazyAsyncValue;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class LazyAsyncValueFactory {
    public static final LazyAsyncValue createLazyAsyncValue(Function1 initializer) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        return new LazyAsyncValueImpl(initializer);
    }
}
