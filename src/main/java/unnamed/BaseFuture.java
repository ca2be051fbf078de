/*
 * Declares an empty abstract base for java.util.concurrent Future implementations.
 */
package unnamed;

import java.util.concurrent.Future;

public abstract class BaseFuture implements Future {
}
