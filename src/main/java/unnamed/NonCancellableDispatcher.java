/*
 * BooleanFlagBase subclass whose constructor passes false to the base.
 */
package unnamed;

public final class NonCancellableDispatcher extends BooleanFlagBase {
   public NonCancellableDispatcher() {
      super(false);
   }
}
