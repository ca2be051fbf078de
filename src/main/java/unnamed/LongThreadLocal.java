/*
 * Thread-local that gives each thread a boxed Long 0 until it is set.
 */
package unnamed;

public final class LongThreadLocal extends ThreadLocal {

    @Override
    public final Object initialValue() {
        return 0L;
    }
}
