/*
 * Runs a 500 ms animation from 0 to 1 that breaks a bitmap into a grid of coloured circles, which
 * jitter randomly and shrink to nothing, for a BadgeView. The constructor samples the grid from
 * the bitmap and recycles it. The update listener invalidates the view on every frame, and
 * drawParticles paints the current state onto a canvas. The end listener notifies the view. The
 * view is held weakly, and the animation cancels itself once the view is gone or no longer shown.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.View;

import com.belrorel.dwarflab.ui.widget.textview.badge.BadgeView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.util.Random;

public class ParticleAnimator extends ValueAnimator {

    /**
     * A weak reference does not keep the view alive, so both listeners must check for a cleared
     * reference before using it.
     */
    public WeakReference<BadgeView> viewRef;
    public Particle[][] particles;

    public static WeakReference getViewRef(ParticleAnimator particleAnimator) {
        return particleAnimator.viewRef;
    }

    public static class Particle {
        public float x;
        public float y;
        public float radius;
        public int color;
        public Paint paint;
        public Random random;
        public int maxSize;

        public Particle() {
            Paint paint2 = new Paint();
            this.paint = paint2;
            paint2.setAntiAlias(true);
            this.paint.setStyle(Paint.Style.FILL);
            this.random = new Random();
        }

        /**
         * f is the animation progress in [0, 1]. Each call moves the centre by up to about 5% of
         * maxSize on each axis, so the jitter builds up over frames. The drawn radius falls
         * linearly and reaches zero at f = 1.
         */
        public void draw(float f, Canvas canvas) {
            this.paint.setColor(this.color);
            float nextFloat = this.x;
            float nextInt = (float) this.random.nextInt(this.maxSize);
            this.x = nextFloat + (nextInt * 0.1f * (this.random.nextFloat() - 0.5f));
            float nextFloat2 = this.y;
            float nextInt2 = (float) this.random.nextInt(this.maxSize);
            this.y = nextFloat2 + (nextInt2 * 0.1f * (this.random.nextFloat() - 0.5f));
            canvas.drawCircle(this.x, this.y, this.radius - (this.radius * f), this.paint);
        }
    }

    public ParticleAnimator(Bitmap bitmap, PointF pointF, BadgeView badgeView) {
        this.viewRef = new WeakReference(badgeView);
        // draw uses this progress value as the fraction by which each circle has shrunk.
        setFloatValues(0.0f, 1.0f);
        setDuration(500L);
        this.particles = createParticles(bitmap, pointF);
        addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Object obj = getViewRef(ParticleAnimator.this).get();
                // Cancelling a ValueAnimator still fires onAnimationEnd, so a view that is only
                // hidden is still told through the end listener.
                if (!(obj != null)) {
                    cancel();
                } else if (((View) obj).isShown()) {
                    ((View) obj).invalidate();
                } else {
                    cancel();
                }
            }
        });
        addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                Object obj = getViewRef(ParticleAnimator.this).get();
                if (obj != null) {
                    BadgeView badgeView = (BadgeView) obj;
                    badgeView.onParticleAnimationEnd();
                }
            }
        });
    }

    public void drawParticles(Canvas canvas) {
        Particle[][] rows = this.particles;
        int length = rows.length;
        for (int i = 0; i < length; i++) {
            Particle[] row = rows[i];
            int length2 = row.length;
            for (int i2 = 0; i2 < length2; i2++) {
                // The animated value is a Float boxed as Object, hence the string parse, which is
                // repeated for each particle.
                row[i2].draw(Float.parseFloat(getAnimatedValue().toString()), canvas);
            }
        }
    }

    /**
     * The cell size is a sixth of the shorter bitmap side, and the grid is centred on pointF.
     * Example: a 60×30 bitmap gives min = 5 and a grid of 6 rows by 12 columns. Each particle
     * takes the colour of its cell's top-left pixel and has radius 5, so neighbouring circles
     * overlap.
     */
    public final Particle[][] createParticles(Bitmap bitmap, PointF pointF) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float min = ((float) Math.min(width, height)) / 6.0f;
        // These offsets place the bitmap's centre at pointF.
        float width2 = pointF.x - bitmap.getWidth() / 2.0f;
        float height2 = pointF.y - bitmap.getHeight() / 2.0f;
        // Rows come from the height and columns from the width. The truncating casts drop any
        // partial cell at the right or bottom edge, which keeps every sampled pixel inside the
        // bitmap.
        Particle[][] particleArr = (Particle[][]) Array.newInstance(Particle.class, new int[]{(int) (((float) height) / min), (int) (((float) width) / min)});
        int length = particleArr.length;
        for (int i = 0; i < length; i++) {
            for (int i2 = 0; i2 < particleArr[i].length; i2++) {
                Particle particle = new Particle();
                float f = ((float) i2) * min;
                float f2 = ((float) i) * min;
                particle.color = bitmap.getPixel((int) f, (int) f2);
                particle.x = f + width2;
                particle.y = f2 + height2;
                particle.radius = min;
                particle.maxSize = Math.max(width, height);
                particleArr[i][i2] = particle;
            }
        }
        // The bitmap is recycled once its colours are copied, so the caller must not use it after
        // constructing the animator.
        bitmap.recycle();
        return particleArr;
    }
}
