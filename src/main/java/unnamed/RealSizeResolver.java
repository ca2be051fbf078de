/*
 * A Coil SizeResolver that always resolves to the Size given at construction. The suspend size
 * function returns it directly, so it completes without suspending. Equality, hash code and text
 * all follow the wrapped Size, so two resolvers for equal sizes compare as equal.
 */
package unnamed;

import coil3.size.Size;
import coil3.size.SizeResolver;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class RealSizeResolver implements SizeResolver {
    public final Size size;

    public RealSizeResolver(Size size) {
        this.size = size;
    }

    @Override
    public boolean equals(@org.jetbrains.annotations.Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RealSizeResolver)) {
            return false;
        }
        RealSizeResolver realSizeResolver = (RealSizeResolver) other;
        // Intrinsics.areEqual compares the two sizes with equals and also handles null.
        if (Intrinsics.areEqual(this.size, realSizeResolver.size)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.size.hashCode();
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public Object size(@org.jetbrains.annotations.NotNull Continuation<? super Size> continuation) {
        return this.size;
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public String toString() {
        return "RealSizeResolver(size=" + this.size + ')';
    }
}
