/*
 * Adapts a ResultHolder to a no-argument Kotlin function, so each invoke asks the static
 * getResult.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public class ResultHolderInvoker implements Function0 {
  public final ResultHolder holder;

  public ResultHolderInvoker(ResultHolder holder) {
    this.holder = holder;
  }

  @Override
  public Object invoke() {
    return ResultHolder.getResult(holder);
  }
}
