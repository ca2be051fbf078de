/*
 * A mutable, serializable box around one int, printed as its decimal value.
 */
package unnamed;

import java.io.Serializable;

public final class IntHolder implements Serializable {
    public int element;

    @Override
    @org.jetbrains.annotations.NotNull
    public String toString() {
        return String.valueOf(this.element);
    }
}
