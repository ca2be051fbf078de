/*
 * Thread-local whose value on each thread starts as Boolean.FALSE until it is set.
 */
package unnamed;

public final class BooleanThreadLocal extends ThreadLocal {
    @Override
    public final Object initialValue() {
        return Boolean.FALSE;
    }
}
