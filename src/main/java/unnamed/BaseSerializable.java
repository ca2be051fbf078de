/*
 * Abstract base that makes every subclass Serializable while adding no members.
 */
package unnamed;

import java.io.Serializable;

public abstract class BaseSerializable implements Serializable {
}
