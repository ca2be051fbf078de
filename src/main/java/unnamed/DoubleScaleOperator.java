/*
 * Acts as a UnaryOperator that scales each input by a fixed factor through DoubleScaleOps.scale;
 * andThen and compose delegate to the interface defaults.
 */
package unnamed;


import java.util.function.Function;
import java.util.function.UnaryOperator;

public final class DoubleScaleOperator implements UnaryOperator {
    public final double factor;

    public DoubleScaleOperator(double factor) {
        this.factor = factor;
    }

    public Function andThen(Function function) {
        return UnaryOperator.super.andThen(function);
    }

    /**
     * The input is cast to ScaleTarget, so any other type throws ClassCastException.
     */
    @Override
    public final Object apply(Object input) {
        return DoubleScaleOps.scale(factor, (ScaleTarget) input);
    }

    public Function compose(Function function) {
        return UnaryOperator.super.compose(function);
    }
}
