package unnamed;

/**
 * No instances; its type only tells the message constructors that take it from the public ones.
 */
public final class ConstructorMarker {
    private ConstructorMarker() {
    }
}
