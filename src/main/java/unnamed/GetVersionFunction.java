/*
 * Registers a function named getVersion whose call returns a NumberValue of 0.0, whatever the
 * scope or arguments.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzap;

import java.util.List;

public final class GetVersionFunction extends BaseFunction {
   public GetVersionFunction(FunctionHost host, String s) {
      super("getVersion");
   }

   @Override
   public final zzap call(EvaluationScope scope, List list) {
      return new NumberValue(0.0);
   }
}
