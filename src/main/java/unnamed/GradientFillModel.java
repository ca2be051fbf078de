/*
 * Lottie content model for a gradient fill. It holds a name, a gradient type, a path fill type and
 * keyframed color, opacity, start and end points, all fixed at construction. a turns the model
 * into a content object for one drawable, composition context and layer.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.content.ContentModel;

public class GradientFillModel implements ContentModel {
   public final GradientType position;
   public final Path.FillType fillType;
   public final PointKeyframes startPoint;
   public final PointKeyframes endPoint;
   public final String name;
   public final ColorKeyframes color;
   public final IntegerKeyframes opacity;
   public final ScalarKeyframes endPointValue;
   public final ScalarKeyframes hidden;
   public final boolean enabled;

   /**
    * The arguments must be passed in this exact order, which differs from the field order.
    * startPoint and endPoint are both PointKeyframes, and endPointValue and hidden are both
    * ScalarKeyframes, so swapping either pair still compiles.
    */
   public GradientFillModel(String name, GradientType position, Path.FillType fillType, ColorKeyframes color, IntegerKeyframes opacity, PointKeyframes startPoint, PointKeyframes endPoint, ScalarKeyframes endPointValue, ScalarKeyframes hidden, boolean enabled) {
      this.position = position;
      this.fillType = fillType;
      this.color = color;
      this.opacity = opacity;
      this.startPoint = startPoint;
      this.endPoint = endPoint;
      this.name = name;
      this.endPointValue = endPointValue;
      this.hidden = hidden;
      this.enabled = enabled;
   }

   @Override
   public Content a(LottieDrawable drawable, LottieContext context, LayerNode layer) {
      // Makes a new e on every call and passes this model to it, so each layer gets its own
      // content object built on the same keyframes.
      return new com.airbnb.lottie.animation.content.e(drawable, context, layer, this);
   }

   public PointKeyframes getEndPoint() {
      return this.endPoint;
   }

   public Path.FillType getFillType() {
      return this.fillType;
   }

   public ColorKeyframes getColor() {
      return this.color;
   }

   public GradientType getPosition() {
      return this.position;
   }

   public String getName() {
      return this.name;
   }

   public IntegerKeyframes getOpacity() {
      return this.opacity;
   }

   public PointKeyframes getStartPoint() {
      return this.startPoint;
   }

   public boolean isHidden() {
      return this.enabled;
   }
}
