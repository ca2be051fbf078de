/*
 * Wraps a name and an animatable value as a Lottie content model and exposes both through getters.
 * When asked for content, it builds an AnimatableContent that is bound to the drawable, the layer
 * and this model.
 */
package unnamed;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.model.content.ContentModel;

public class AnimatableContentModel implements ContentModel {
    public final String name;
    public final AnimatableValue value;

    public AnimatableContentModel(String name, AnimatableValue value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public Content a(LottieDrawable drawable, Composition composition, ContentLayer layer) {
        return new AnimatableContent(drawable, layer, this);
    }

    public String getName() {
        return name;
    }

    public AnimatableValue getValue() {
        return value;
    }
}
