/*
 * Packs a tone function, a scheme and a fallback function into a BiFunction. Each apply call
 * forwards all three, plus its two arguments cast to Double, to DynamicColor.i.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;


import java.util.function.BiFunction;
import java.util.function.Function;

public final class DynamicColorBiFunction implements BiFunction {
   public final DynamicScheme scheme;
   public final Function toneFunction;
   public final Function fallbackFunction;

   public DynamicColorBiFunction(Function toneFunction, DynamicScheme scheme, Function fallbackFunction) {
      this.toneFunction = toneFunction;
      this.scheme = scheme;
      this.fallbackFunction = fallbackFunction;
   }

   @Override
   public final Object apply(Object arg0, Object arg1) {
      // Both arguments must be Double or null; any other type throws ClassCastException at the
      // cast.
      return DynamicColor.i(this.toneFunction, this.scheme, this.fallbackFunction, (Double)arg0, (Double)arg1);
   }

   public BiFunction andThen(Function after) {
      return BiFunction.super.andThen(after);
   }
}
