/*
 * Immutable Lottie content model that holds a name, start and end animatable floats, an offset
 * transform and a hidden flag. toContent turns it into a RepeaterContent, passing this model along
 * with the drawable and the layer.
 */
package unnamed;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.RepeaterContent;
import com.airbnb.lottie.model.content.ContentModel;

public class ShapeContent implements ContentModel {
    public final String name;
    /**
     * Start and end are single animatable floats, while the offset is a full animatable transform.
     */
    public final AnimatableFloatValue startAnimatable;
    public final AnimatableFloatValue endAnimatable;
    public final AnimatableTransform offsetAnimatable;
    public final boolean hidden;

    public ShapeContent(String name, AnimatableFloatValue startAnimatable, AnimatableFloatValue endAnimatable, AnimatableTransform offsetAnimatable, boolean hidden) {
        this.name = name;
        this.startAnimatable = startAnimatable;
        this.endAnimatable = endAnimatable;
        this.offsetAnimatable = offsetAnimatable;
        this.hidden = hidden;
    }

    @Override
    public Content toContent(LottieDrawable lottieDrawable, LottieContext lottieContext, BaseLayer layer) {
        // Builds a new RepeaterContent on every call, so each layer that asks gets its own content
        // instance.
        return new RepeaterContent(lottieDrawable, layer, this);
    }

    public AnimatableFloatValue getStart() {
        return this.startAnimatable;
    }

    public String getName() {
        return this.name;
    }

    public AnimatableFloatValue getEnd() {
        return this.endAnimatable;
    }

    public AnimatableTransform getOffset() {
        return this.offsetAnimatable;
    }

    public boolean isHidden() {
        return this.hidden;
    }
}
