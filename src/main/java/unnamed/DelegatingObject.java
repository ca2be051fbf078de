/*
 * Base class whose toString() forwards to the object that subclasses return from delegate().
 */
package unnamed;

public abstract class DelegatingObject {
    public abstract Object delegate();

    @Override
    public String toString() {
        // If delegate() returns null, this throws NullPointerException.
        return delegate().toString();
    }
}
