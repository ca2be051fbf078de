/*
 * Abstract serializable transform from one object to another. getInstance returns the shared
 * IdentityTransform.INSTANCE.
 */
package unnamed;

import java.io.Serializable;

public abstract class ValueTransform implements Serializable {

    public static ValueTransform getInstance() {
        return IdentityTransform.INSTANCE;
    }

    public abstract Object transform(Object input);
}
