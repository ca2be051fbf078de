package unnamed;

/**
 * Statement that throws a throwable when evaluation occurs.
 */
public class ThrowingStatement extends TestStatement {
    public final Throwable throwable;

    public ThrowingStatement(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public void evaluate() {
        // Lets a checked throwable escape undeclared; the return type only allows this to be
        // written as a throw.
        throw ThrowingStatement.<RuntimeException>sneakyThrow(throwable);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so no ClassCastException is raised for a checked type.
        throw (T) thrown;
    }
}
