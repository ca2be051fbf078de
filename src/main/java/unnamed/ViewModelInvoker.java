/*
 * Adapts a ViewModelSource to a no-argument Kotlin function, so each invoke calls the static
 * ViewModelSource.resolve.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public class ViewModelInvoker implements Function0 {
  public final ViewModelSource target;

  public ViewModelInvoker(ViewModelSource target) {
    this.target = target;
  }

  @Override
  public Object invoke() {
    return ViewModelSource.resolve(target);
  }
}
