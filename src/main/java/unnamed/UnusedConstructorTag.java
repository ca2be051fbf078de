package unnamed;

/**
 * No instances; its type only tells the message and builder constructors that take it from the public ones.
 */
public final class UnusedConstructorTag {
    private UnusedConstructorTag() {
    }
}
