/*
 * Sets a -0.25 horizontal text skew in both the measure and draw passes, so measured width matches
 * the drawn glyphs.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class SkewSpan extends MetricAffectingSpan {

    @Override
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setTextSkewX(-0.25F);
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        textPaint.setTextSkewX(-0.25F);
    }
}
