/*
 * A Lottie layer that draws nothing and always reports empty bounds.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;

public class EmptyLottieLayer extends BaseLayer {
    public EmptyLottieLayer(LottieDrawable lottieDrawable, LayerModel layerModel) {
        super(lottieDrawable, layerModel);
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);
        // super still runs first, but its result is overwritten with 0,0,0,0, so this layer's
        // reported bounds are always empty.
        outBounds.set(0.0f, 0.0f, 0.0f, 0.0f);
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha, ShadowParams shadow) {
    }
}
