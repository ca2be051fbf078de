/*
 * Empty abstract base that only marks its subclasses as Java-serializable.
 */
package unnamed;

import java.io.Serializable;

public abstract class BaseSerializable2 implements Serializable {
}
