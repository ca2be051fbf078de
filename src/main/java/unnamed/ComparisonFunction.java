/*
 * Holds the comparison operators for AbstractFunction: evaluate requires exactly two arguments,
 * evaluates both through the scope with left before right, and then picks a helper by the
 * operator's ordinal. Two cases reuse the less-than helpers with the operands swapped, and two
 * others negate an equality helper. The boolean result is turned into one of two shared zzap
 * constants.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzal;
import com.google.android.gms.internal.measurement.zzap;

import java.util.List;

public final class ComparisonFunction extends AbstractFunction {
   public ComparisonFunction() {
      super();
      this.supportedOperators.add(ArithmeticOperator.EQUALS);
      this.supportedOperators.add(ArithmeticOperator.GREATER_THAN);
      this.supportedOperators.add(ArithmeticOperator.GREATER_THAN_EQUALS);
      this.supportedOperators.add(ArithmeticOperator.IDENTITY_EQUALS);
      this.supportedOperators.add(ArithmeticOperator.IDENTITY_NOT_EQUALS);
      this.supportedOperators.add(ArithmeticOperator.LESS_THAN);
      this.supportedOperators.add(ArithmeticOperator.LESS_THAN_EQUALS);
      this.supportedOperators.add(ArithmeticOperator.NOT_EQUALS);
   }

   // Loose equality: values of different types are coerced before comparing.
   public static boolean looseEquals(zzap left, zzap right) {
      // When both sides have the same class, undefined and null always match, numbers compare by
      // zzh(), strings by zzi() and functions by d(). Any other type matches only when both sides
      // are the same reference.
      if (left.getClass().equals(right.getClass())) {
         if (!(left instanceof UndefinedValue) && !(left instanceof NullValue)) {
            if (left instanceof NumberValue) {
               // A NaN on either side gives false, so a NaN is not equal even to itself.
               return Double.isNaN(left.zzh()) || Double.isNaN(right.zzh()) ? false : left.zzh().doubleValue() == right.zzh().doubleValue();
            } else if (left instanceof StringValue) {
               return left.zzi().equals(right.zzi());
            } else if (left instanceof FunctionValue) {
               return left.d().equals(right.d());
            } else {
               boolean same;
               if (left == right) {
                  same = true;
               } else {
                  same = false;
               }

               return same;
            }
         } else {
            return true;
         }
      } else if ((left instanceof UndefinedValue || left instanceof NullValue) && (right instanceof UndefinedValue || right instanceof NullValue)) {
         return true;
      } else if (left instanceof NumberValue && right instanceof StringValue) {
         return looseEquals(left, new NumberValue(right.zzh()));
      } else if (left instanceof StringValue && right instanceof NumberValue) {
         return looseEquals(new NumberValue(left.zzh()), right);
      } else if (left instanceof FunctionValue) {
         return looseEquals(new NumberValue(left.zzh()), right);
      } else if (right instanceof FunctionValue) {
         return looseEquals(left, new NumberValue(right.zzh()));
      } else if (!(left instanceof StringValue) && !(left instanceof NumberValue) || !(right instanceof zzal)) {
         if (left instanceof zzal && (right instanceof StringValue || right instanceof NumberValue)) {
            return looseEquals(new StringValue(left.zzi()), right);
         } else {
            return false;
         }
      } else {
         right = new StringValue(right.zzi());

         try {
            return looseEquals(left, right);
         } catch (Throwable e) {
            throw e;
         }
      }
   }

   public static boolean lessThan(zzap left, zzap right) {
      zzap first = left;
      if (left instanceof zzal) {
         first = new StringValue(left.zzi());
      }

      zzap second = right;
      if (right instanceof zzal) {
         second = new StringValue(right.zzi());
      }

      if (first instanceof StringValue && second instanceof StringValue) {
         // String.compareTo orders by UTF-16 code units, so "B" is less than "a" because 66 < 97.
         return first.zzi().compareTo(second.zzi()) < 0;
      } else {
         double firstValue = first.zzh();
         double secondValue = second.zzh();
         if (Double.isNaN(firstValue) || Double.isNaN(secondValue)) {
            return false;
         } else if (firstValue != 0.0 || secondValue != 0.0 && secondValue != 0.0) {
            return Double.compare(firstValue, secondValue) < 0;
         } else {
            return false;
         }
      }
   }

   public static boolean lessThanOrEqual(zzap left, zzap right) {
      zzap first = left;
      if (left instanceof zzal) {
         first = new StringValue(left.zzi());
      }

      zzap second = right;
      if (right instanceof zzal) {
         second = new StringValue(right.zzi());
      }

      // Computed as not (second < first); for example, 2 <= 2 gives !false, which is true. NaN is
      // checked first outside the text case, because lessThan returns false for NaN and negating
      // that would give true.
      return !(first instanceof StringValue) || !(second instanceof StringValue) ? Double.isNaN(first.zzh()) || Double.isNaN(second.zzh()) ? false : !lessThan(second, first) : !lessThan(second, first);
   }

   @Override
   public final zzap evaluate(String name, EvaluationScope scope, List args) {
      ArgumentValidator.checkArgumentCount(ArgumentValidator.toOperator(name).name(), 2, args);
      boolean result = false;
      zzap left = scope.evaluate((zzap)args.get(0));
      zzap right = scope.evaluate((zzap)args.get(1));
      // The cases depend on ArithmeticOperator's declaration order, so adding or reordering
      // constants ahead of these ordinals shifts every case.
      switch(ArgumentValidator.toOperator(name).ordinal()) {
      case 23:
         result = looseEquals(left, right);
         break;
      case 37:
         result = lessThan(right, left);
         break;
      case 38:
         result = lessThanOrEqual(right, left);
         break;
      case 39:
         result = ArgumentValidator.strictEquals(left, right);
         break;
      case 40:
         result = !ArgumentValidator.strictEquals(left, right);
         break;
      case 42:
         result = lessThan(left, right);
         break;
      case 43:
         result = lessThanOrEqual(left, right);
         break;
      case 48:
         result = !looseEquals(left, right);
         break;
      // Any other operator goes to the superclass handler and skips the boolean conversion.
      default:
         return super.handleUnsupported(name);
      }

      if (result) {
         return zzap.j0;
      } else {
         return zzap.k0;
      }
   }
}
