package unnamed;

/**
 * The null check on message runs after super() because Java requires the super call to come first.
 */
public final class MessageException extends Exception {
    public MessageException(String message) {
        super(message);
        ak4.j(message, "message");
    }
}
