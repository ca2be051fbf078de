/*
 * Holds a single Android resource id, for the coil3_request_manager entry.
 */
package unnamed;

public abstract class CoilResourceIds {
   public static int coil3_request_manager = 2131362367;
}
