/*
 * Mutable boxed long, shared by reference; toString prints the bare number.
 */
package unnamed;

import java.io.Serializable;

public final class LongElement implements Serializable {
    public long element;

    @Override
    public String toString() {
        return String.valueOf(this.element);
    }
}
