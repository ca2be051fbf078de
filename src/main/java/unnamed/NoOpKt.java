package unnamed;

public abstract class NoOpKt {
    /**
     * The body is empty, so calling this has no effect.
     */
    public static void noOp() {
    }
}
