package unnamed;

/**
 * A mutable holder of one value, shared between a callback and the code that set it up.
 */
public final class ObjectBox<T> {
    public T element;

    public ObjectBox() {
    }
}
