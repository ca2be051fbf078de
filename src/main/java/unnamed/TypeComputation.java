/*
 * Function0 that keeps an o value and, when invoked, returns o.a applied to it. The call is
 * deferred until invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public class TypeComputation implements Function0 {
   public final kotlin.reflect.jvm.internal.impl.types.o type;

   public TypeComputation(kotlin.reflect.jvm.internal.impl.types.o type) {
      this.type = type;
   }

   @Override
   public Object invoke() {
      return kotlin.reflect.jvm.internal.impl.types.o.a(this.type);
   }
}
