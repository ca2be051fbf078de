/*
 * Displays a loaded resource in an ImageView: setResource casts it to a Drawable and passes it to
 * setDrawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class DrawableImageTarget extends ImageViewResourceTarget {
    public DrawableImageTarget(ImageView ivDrawableTarget) {
        super(ivDrawableTarget);
    }

    @Override
    public void setResource(Object resource) {
        // A resource that is not a Drawable throws ClassCastException.
        setDrawable((Drawable) resource);
    }

    public void setDrawable(Drawable drawable) {
        ImageView myView = (ImageView) view;
        myView.setImageDrawable(drawable);
    }
}
