/*
 * Adapts a DynamicColor calculation to java.util.function.Function. It holds three mapper
 * functions; apply() passes them with the given DynamicScheme to DynamicColor.q and returns that
 * result. Composition comes from the interface defaults.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;


import java.util.function.Function;

public final class DynamicColorFunction implements Function {

  public final Function primaryMapper;
  public final Function secondaryMapper;
  public final Function tertiaryMapper;

  public DynamicColorFunction(
      Function primaryMapper,
      Function secondaryMapper,
      Function tertiaryMapper) {
    this.primaryMapper = primaryMapper;
    this.secondaryMapper = secondaryMapper;
    this.tertiaryMapper = tertiaryMapper;
  }

  public Function andThen(Function function) {
    // Delegates to the interface default, which runs apply() and then the given function.
    return Function.super.andThen(function);
  }

  @Override
  public final Object apply(Object scheme) {
    // The input is cast to DynamicScheme, so any other argument type throws ClassCastException.
    return DynamicColor.q(
        this.primaryMapper, this.secondaryMapper, this.tertiaryMapper, (DynamicScheme) scheme);
  }

  public Function compose(Function function) {
    // Delegates to the interface default, which runs the given function before apply().
    return Function.super.compose(function);
  }
}
