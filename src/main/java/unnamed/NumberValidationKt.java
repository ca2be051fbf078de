/*
 * Classifies a typed numeric string against an upper bound.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.text.Regex;

public abstract class NumberValidationKt {
    @org.jetbrains.annotations.NotNull
    public static final InputValidity validateNumber(@org.jetbrains.annotations.NotNull String strValue, double maxValue) {
        Intrinsics.checkNotNullParameter(strValue, "value");
        // Blank input and a lone "." count as Valid, so a partly typed number is accepted.
        if (!StringsKt.isBlank(strValue) && !Intrinsics.areEqual(strValue, ".")) {
            // Allows only digits, optionally followed by a dot and at most one decimal digit. For
            // example, "12.5" passes, while "12.55" and "-1" are Invalid.
            if (!new Regex("\\d*(\\.\\d?)?").matches(strValue)) {
                return InputValidity.Invalid;
            }
            Double numberValue = StringsKt.toDoubleOrNull(strValue);
            if (numberValue != null) {
                // A value above maxValue gives Limit, and a value equal to it is still Valid. With
                // a bound of 100, "100.5" gives Limit and "100" gives Valid.
                if (numberValue.doubleValue() > maxValue) {
                    return InputValidity.Limit;
                }
                return InputValidity.Valid;
            }
            return InputValidity.Invalid;
        }
        return InputValidity.Valid;
    }
}
