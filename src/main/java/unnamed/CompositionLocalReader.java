/*
 * Reads a composition local's value out of a persistent composition-local map by delegating to the
 * runtime's read function.
 */
package unnamed;

import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMapKt;
import androidx.compose.runtime.PersistentCompositionLocalMap;

public abstract class CompositionLocalReader {
  public static Object readLocal(PersistentCompositionLocalMap map, CompositionLocal local) {
    return CompositionLocalMapKt.read(map, local);
  }
}
