/*
 * Static shortcuts that resolve Android resource ids against a Context: colors go through
 * ContextCompat, while drawables, strings and dimensions go through the Context or its Resources.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public abstract class ResourceHelper {

    public static int getColor(Context context, int id)
    {
        return ContextCompat.getColor(context, id);
    }

    public static Drawable getDrawable(Context context, int id)
    {
        return context.getDrawable(id);
    }

    public static Drawable getDrawableFromTypedArray(
            Context context, TypedArray typedArray, int index)
    {
        // The context argument is unused; the drawable comes only from the given TypedArray at
        // that index.
        return typedArray.getDrawable(index);
    }

    public static String getString(Context context, int id)
    {
        return context.getResources().getString(id);
    }

    public static String getString(
            Context context, int id, Object... formatArgs)
    {
        return context.getResources().getString(id, formatArgs);
    }

    public static int getDimensionPixelSize(Context context, int id)
    {
        // The dimension is returned as a whole number of pixels for the context's display metrics.
        return context.getResources().getDimensionPixelSize(id);
    }
}
