/*
 * Defers a Function0: each invoke passes the stored owner and block to DelegateOwner.invokeBlock
 * and returns its result. Nothing runs at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public class DelegatingFunction implements Function0 {
   public final Function0 block;
   public final DelegateOwner owner;

   public DelegatingFunction(DelegateOwner owner, Function0 block) {
      this.owner = owner;
      this.block = block;
   }

   @Override
   public Object invoke() {
      return DelegateOwner.invokeBlock(this.owner, this.block);
   }
}
