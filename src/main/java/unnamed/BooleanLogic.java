/*
 * evaluate returns true only for first true, second false, third true.
 */
package unnamed;

public final class BooleanLogic {
   public static final BooleanLogic INSTANCE = new BooleanLogic();

   public final boolean evaluate(boolean first, boolean second, boolean third) {
      return first && !second && third;
   }
}
