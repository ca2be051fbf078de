package unnamed;

public abstract class FloatUtils extends FloatsBase {
   public static int hashFloat(float value) {
      return Float.valueOf(value).hashCode();
   }

   /**
    * Throws on an empty array. Any NaN element makes the result NaN.
    */
   public static float maxOf(float... values) {
      Preconditions.checkArgument(values.length > 0);
      float max = values[0];

      for(int i = 1; i < values.length; ++i) {
         max = Math.max(max, values[i]);
      }

      return max;
   }
}
