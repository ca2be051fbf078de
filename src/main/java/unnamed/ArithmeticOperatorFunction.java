/*
 * Evaluates arithmetic operators over operand lists that are evaluated on demand. The constructor
 * registers the accepted operator names. execute maps the incoming name to an ArithmeticOperator,
 * checks the operand count through ArgumentValidator, has the EvaluationScope evaluate each
 * operand, and wraps the outcome in a NumberValue or StringValue. Operators without a case go to
 * the superclass's unsupportedOperation.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzal;
import com.google.android.gms.internal.measurement.zzap;

import java.util.List;

public final class ArithmeticOperatorFunction extends AbstractFunction {
    /**
     * Registers ten names, one for each case label handled in execute.
     */
    public ArithmeticOperatorFunction() {
        this.functionNames.add(ArithmeticOperator.ADD);
        this.functionNames.add(ArithmeticOperator.DIVIDE);
        this.functionNames.add(ArithmeticOperator.MODULUS);
        this.functionNames.add(ArithmeticOperator.MULTIPLY);
        this.functionNames.add(ArithmeticOperator.NEGATE);
        this.functionNames.add(ArithmeticOperator.POST_DECREMENT);
        this.functionNames.add(ArithmeticOperator.POST_INCREMENT);
        this.functionNames.add(ArithmeticOperator.PRE_DECREMENT);
        this.functionNames.add(ArithmeticOperator.PRE_INCREMENT);
        this.functionNames.add(ArithmeticOperator.SUBTRACT);
    }

    @Override
    public final zzap execute(String str, EvaluationScope evaluationScope, List list) {
        ArithmeticOperator operator = ArgumentValidator.toOperator(str);
        switch (operator) {
            case ADD: {
                ArgumentValidator.checkArgumentCount(ArithmeticOperator.ADD.name(), 2, list);
                // Both operands are evaluated, left first, before the type test, so the effects of
                // either happen even when the result becomes a string.
                zzap evaluate = evaluationScope.evaluate((zzap) list.get(0));
                zzap evaluate2 = evaluationScope.evaluate((zzap) list.get(1));
                // Any string-like operand turns the addition into a concatenation.
                if (evaluate instanceof zzal || evaluate instanceof StringValue || evaluate2 instanceof zzal || evaluate2 instanceof StringValue) {
                    return new StringValue(String.valueOf(evaluate.zzi()).concat(String.valueOf(evaluate2.zzi())));
                }
                // With no string-like operand, the zzh() values of both operands are summed.
                return new NumberValue(evaluate.zzh() + evaluate2.zzh());
            }
            case DIVIDE:
                ArgumentValidator.checkArgumentCount(ArithmeticOperator.DIVIDE.name(), 2, list);
                return new NumberValue(evaluationScope.evaluate((zzap) list.get(0)).zzh() / evaluationScope.evaluate((zzap) list.get(1)).zzh());
            case MODULUS:
                ArgumentValidator.checkArgumentCount(ArithmeticOperator.MODULUS.name(), 2, list);
                return new NumberValue(evaluationScope.evaluate((zzap) list.get(0)).zzh() % evaluationScope.evaluate((zzap) list.get(1)).zzh());
            case MULTIPLY:
                ArgumentValidator.checkArgumentCount(ArithmeticOperator.MULTIPLY.name(), 2, list);
                return new NumberValue(evaluationScope.evaluate((zzap) list.get(0)).zzh() * evaluationScope.evaluate((zzap) list.get(1)).zzh());
            case NEGATE:
                ArgumentValidator.checkArgumentCount(ArithmeticOperator.NEGATE.name(), 1, list);
                return new NumberValue(-evaluationScope.evaluate((zzap) list.get(0)).zzh());
            case POST_DECREMENT:
            case POST_INCREMENT: {
                // The count is checked under the incoming name str rather than an enum name.
                ArgumentValidator.checkArgumentCount(str, 2, list);
                // The first operand's result is kept, the second is evaluated only for its
                // effects, and the kept result is returned, so the caller sees the value from
                // before the second step ran.
                zzap evaluate = evaluationScope.evaluate((zzap) list.get(0));
                evaluationScope.evaluate((zzap) list.get(1));
                return evaluate;
            }
            case PRE_DECREMENT:
            case PRE_INCREMENT:
                ArgumentValidator.checkArgumentCount(str, 1, list);
                // The single operand's evaluated result is returned unchanged.
                return evaluationScope.evaluate((zzap) list.get(0));
            case SUBTRACT: {
                ArgumentValidator.checkArgumentCount(ArithmeticOperator.SUBTRACT.name(), 2, list);
                zzap evaluate3 = evaluationScope.evaluate((zzap) list.get(0));
                // Subtraction is done by adding the negated right operand: 7 and 3 give 7 + (-3) =
                // 4.
                zzap negated = new NumberValue(-evaluationScope.evaluate((zzap) list.get(1)).zzh());
                return new NumberValue(evaluate3.zzh() + negated.zzh());
            }
            default:
                // Reached for any name that toOperator maps to an operator not listed above.
                return super.unsupportedOperation(str);
        }
    }
}
