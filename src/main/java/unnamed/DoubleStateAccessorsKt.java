/*
 * Static accessors that read a Compose DoubleState as a primitive, as a boxed Double or as its
 * generic value.
 */
package unnamed;

import androidx.compose.runtime.DoubleState;

public abstract class DoubleStateAccessorsKt {
    public static Double getBoxedValue(DoubleState state) {
        return state.getDoubleValue();
    }

    public static Object getValue(DoubleState state) {
        return state.getValue();
    }

    public static double getDoubleValue(DoubleState state) {
        // Unboxes the Double obtained from getBoxedValue.
        return getBoxedValue(state);
    }
}
