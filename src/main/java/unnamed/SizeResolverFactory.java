package unnamed;

import coil3.size.SizeResolver;

public abstract class SizeResolverFactory {
    /**
     * Each call wraps the given size in a new RealSizeResolver.
     */
    public static final SizeResolver create(coil3.size.b size) {
        return new RealSizeResolver(size);
    }
}
