package unnamed;

import aws.smithy.kotlin.runtime.util.LazyAsyncValue;

import kotlin.jvm.functions.Function1;

public abstract class LazyAsyncValueFactory {
    public static final LazyAsyncValue createLazyAsyncValue(Function1 initializer) {
        Intrinsics.j(initializer, "initializer");
        return new LazyAsyncValueImpl(initializer);
    }
}
