/*
 * Two constant predicates that ignore the given layer: one returns true, the other false.
 */
package unnamed;

import androidx.compose.ui.graphics.layer.GraphicsLayerImpl;

public abstract class GraphicsLayerChecks {
   public static boolean alwaysSupported(GraphicsLayerImpl layer) {
      return true;
   }

   public static boolean neverSupported(GraphicsLayerImpl layer) {
      return false;
   }
}
