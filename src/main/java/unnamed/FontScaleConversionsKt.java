/*
 * Converts between sp text units and dp using a linear font scale. Sp to dp multiplies by the
 * scale, dp to sp divides by it, and the two convert methods forward to these.
 */
package unnamed;

import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.FontScalingLinear;
import androidx.compose.ui.unit.TextUnit;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.compose.ui.unit.TextUnitType;

public abstract class FontScaleConversionsKt {
    public static final float spToDp(FontScalingLinear fontScalingLinear, long sp) {
        // Any TextUnit whose type is not sp, such as em or unspecified, is rejected here.
        if (!TextUnitType.equals_impl0(TextUnit.getType_UIouoOA(sp), TextUnitType.Companion.getSp_UIouoOA())) {
            throw new IllegalStateException("Only Sp can convert to Px");
        }
        // For example, 14 sp with a font scale of 1.5 gives 21 dp.
        return Dp.constructor_impl(TextUnit.getValue_impl(sp) * fontScalingLinear.getFontScale());
    }

    public static final long dpToSp(FontScalingLinear fontScalingLinear, float dp) {
        // For example, 21 dp with a scale of 1.5 gives 14 sp; a scale of zero divides to infinity
        // or NaN.
        return TextUnitKt.getSp(dp / fontScalingLinear.getFontScale());
    }

    public static final float convertSpToDp(FontScalingLinear fontScalingLinear, long sp) {
        return spToDp(fontScalingLinear, sp);
    }

    public static final long convertDpToSp(FontScalingLinear fontScalingLinear, float dp) {
        return dpToSp(fontScalingLinear, dp);
    }
}
