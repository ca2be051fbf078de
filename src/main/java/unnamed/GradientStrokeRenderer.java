/*
 * Draws a stroke whose paint is filled with an animated linear or radial gradient. The constructor
 * creates animations for the gradient colours, the start point and the end point, hands each one
 * this renderer, and adds each one to the layer. At draw time the f() values of those three
 * animations are bucketed into an integer key. The shader for that key comes from a cache for the
 * gradient's type, or is built from the current points and stops and stored there, and is then put
 * on the paint before the base class draws. A colour callback set through g replaces the stop
 * colours whenever a shader is built.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.collection.LongSparseArray;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.content.BaseStrokeContent;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

public class GradientStrokeRenderer extends BaseStrokeContent {
    /**
     * Shaders are keyed by computeCacheKey, with one cache for each gradient type. Entries are
     * never evicted here, so a key that comes round again reuses its shader.
     */
    public final LongSparseArray linearCache = new LongSparseArray();
    public final LongSparseArray radialCache = new LongSparseArray();
    public final RectF boundsRect = new RectF();
    public final BaseKeyframeAnimation colorAnimation;
    public final int cacheSteps;

    public CallbackValueAnimation colorCallbackAnimation;
    public final BaseKeyframeAnimation endPointAnimation;
    public final GradientKind gradientType;
    public final boolean hidden;
    public final String name;
    public final BaseKeyframeAnimation startPointAnimation;

    public GradientStrokeRenderer(LottieDrawable lottieDrawable, LayerBase layer, GradientStrokeModel stroke) {
        super(lottieDrawable, layer, stroke.getCapType().toPaintCap(), stroke.getJoinType().toPaintJoin(), stroke.getMiterLimit(), stroke.getOpacity(), stroke.getWidth(), stroke.getLineDashPattern(), stroke.getDashOffset());
        this.name = stroke.getName();
        this.gradientType = stroke.getGradientType();
        this.hidden = stroke.isHidden();
        // The value from the drawable is divided by 32 and truncated. It sets how finely the f()
        // values are bucketed into keys. A quotient below 1 gives 0, and then every key is 17, so
        // one shader for each type is reused.
        this.cacheSteps = (int) (lottieDrawable.J().d() / 32.0f);
        BaseKeyframeAnimation colors = stroke.getGradientColor().createAnimation();
        this.colorAnimation = colors;
        colors.a(this);
        layer.addAnimation(colors);
        BaseKeyframeAnimation startPoint = stroke.getStartPoint().createAnimation();
        this.startPointAnimation = startPoint;
        startPoint.a(this);
        layer.addAnimation(startPoint);
        BaseKeyframeAnimation endPoint = stroke.getEndPoint().createAnimation();
        this.endPointAnimation = endPoint;
        endPoint.a(this);
        layer.addAnimation(endPoint);
    }

    @Override
    public void g(Object property, ValueCallback callback) {
        super.g(property, callback);
        // Beyond the base class, only the gradient colour property is handled here. The previous
        // callback animation is removed from f first, so two never stay registered at once.
        if (property == LottieProperty.O) {
            CallbackValueAnimation previous = this.colorCallbackAnimation;
            if (previous != null) {
                this.f.removeAnimation(previous);
            }
            // A null callback clears the override, and resolveColors then passes the stop colours
            // through unchanged.
            if (callback == null) {
                this.colorCallbackAnimation = null;
                return;
            }
            CallbackValueAnimation animation = new CallbackValueAnimation(callback);
            this.colorCallbackAnimation = animation;
            animation.a(this);
            this.f.addAnimation(this.colorCallbackAnimation);
        }
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void i(Canvas canvas, Matrix matrix, int i, DrawShadow shadow) {
        Shader shader;
        // A hidden stroke returns before any bounds or shader work.
        if (this.hidden) {
            return;
        }
        e(this.boundsRect, matrix, false);
        if (this.gradientType == GradientKind.LINEAR) {
            shader = createLinearGradient();
        } else {
            shader = createRadialGradient();
        }
        // The shader has to be on paint i before super.i runs, because super.i draws with that
        // paint.
        this.i.setShader(shader);
        super.i(canvas, matrix, i, shadow);
    }

    /**
     * Each f() value is scaled by cacheSteps and rounded. A zero component is skipped instead of
     * zeroing the product, the seed is 17 when the start component is 0, and products wrap on int
     * overflow. For example, with cacheSteps 10 and values 0.5, 0.26 and 1.0, the components are
     * 5, 3 and 10. The key is then 5*527=2635, 2635*31*3=245055 and 245055*31*10=75967050.
     */
    public final int computeCacheKey() {
        int i;
        int round = Math.round(this.startPointAnimation.f() * this.cacheSteps);
        int round2 = Math.round(this.endPointAnimation.f() * this.cacheSteps);
        int round3 = Math.round(this.colorAnimation.f() * this.cacheSteps);
        if (round != 0) {
            i = round * 527;
        } else {
            i = 17;
        }
        if (round2 != 0) {
            i = i * 31 * round2;
        }
        if (round3 != 0) {
            return i * 31 * round3;
        }
        return i;
    }

    public final LinearGradient createLinearGradient() {
        int computeCacheKey = computeCacheKey();
        // On a hit, the animations' current values are not read at all. On a miss, they are read,
        // and the new shader is stored under the key already computed.
        LinearGradient linearGradient = (LinearGradient) this.linearCache.get(computeCacheKey);
        if (linearGradient != null) {
            return linearGradient;
        }
        PointF pointF = (PointF) this.startPointAnimation.h();
        PointF pointF2 = (PointF) this.endPointAnimation.h();
        GradientStops stops = (GradientStops) this.colorAnimation.h();
        LinearGradient linearGradient2 = new LinearGradient(pointF.x, pointF.y, pointF2.x, pointF2.y, resolveColors(stops.getColors()), stops.getPositions(), Shader.TileMode.CLAMP);
        this.linearCache.put(computeCacheKey, linearGradient2);
        return linearGradient2;
    }

    public final RadialGradient createRadialGradient() {
        int computeCacheKey = computeCacheKey();
        RadialGradient radialGradient = (RadialGradient) this.radialCache.get(computeCacheKey);
        if (radialGradient != null) {
            return radialGradient;
        }
        PointF pointF = (PointF) this.startPointAnimation.h();
        PointF pointF2 = (PointF) this.endPointAnimation.h();
        GradientStops stops = (GradientStops) this.colorAnimation.h();
        int[] resolveColors = resolveColors(stops.getColors());
        float[] positions = stops.getPositions();
        float f = pointF.x;
        float f2 = pointF.y;
        // Radius is the start-to-end distance: start (0,0) and end (3,4) give 5. Equal points give
        // radius 0, which the RadialGradient constructor rejects, so the radius is kept above 0.
        float hypot = Math.max((float) Math.hypot(pointF2.x - f, pointF2.y - f2), Float.MIN_VALUE);
        RadialGradient radialGradient2 = new RadialGradient(f, f2, hypot, resolveColors, positions, Shader.TileMode.CLAMP);
        this.radialCache.put(computeCacheKey, radialGradient2);
        return radialGradient2;
    }

    /**
     * With no callback animation, the stop colours are returned as given. When the callback's
     * values match the stop count, they are written into the passed array in place. Otherwise a
     * new array sized to the callback values is returned. For example, 3 stops with 3 callback
     * values overwrite the stops array, while 2 callback values give a fresh 2-element array.
     */
    public final int[] resolveColors(int[] colors) {
        CallbackValueAnimation callbackAnimation = this.colorCallbackAnimation;
        if (callbackAnimation != null) {
            Integer[] values = (Integer[]) callbackAnimation.h();
            int i = 0;
            if (colors.length == values.length) {
                while (i < colors.length) {
                    colors[i] = values[i].intValue();
                    i++;
                }
            } else {
                colors = new int[values.length];
                while (i < values.length) {
                    colors[i] = values[i].intValue();
                    i++;
                }
            }
        }
        return colors;
    }
}
