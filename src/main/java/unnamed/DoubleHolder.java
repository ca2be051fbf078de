/*
 * A mutable, serializable box for one double. toString prints just the number.
 */
package unnamed;

import java.io.Serializable;

public final class DoubleHolder implements Serializable {
    public double element;

    @Override
    public String toString() {
        return String.valueOf(this.element);
    }
}
