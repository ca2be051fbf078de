/*
 * Wraps Android and AndroidX lookups so callers get either a usable result or a fixed fallback
 * instead of handling each failure themselves. The two memory helpers query ActivityManager and
 * fall back to constants on any exception. The drawable helpers turn a null lookup into an
 * IllegalStateException. findLifecycle unwraps ContextWrapper layers until it meets a
 * LifecycleOwner. loadDrawableFromXml inspects a resource's root tag so that vector roots below
 * API 24 go through the compat inflaters. All methods are static and keep no state.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Xml;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import kotlin.jvm.internal.Intrinsics;

public abstract class AndroidCompatUtils {

    /**
     * Returns 0.15 on low-RAM devices and 0.2 otherwise. Any failure, including the
     * NullPointerException from checkNotNull when the service is missing, is caught and also
     * yields 0.2.
     */
    public static final double getLowRamCacheRatio(Context context) {
        try {
            Object systemService = ContextCompat.getSystemService(context, ActivityManager.class);
            Intrinsics.checkNotNull(systemService);
            return ((ActivityManager) systemService).isLowRamDevice() ? 0.15d : 0.2d;
        } catch (Exception e) {
            return 0.2d;
        }
    }

    public static final Context getAppContext(Context context) {
        return context.getApplicationContext();
    }


    /**
     * AppCompatResources resolves the id against the context's configuration. A null result is
     * reported as an IllegalStateException that includes the id.
     */
    public static final Drawable getDrawableOrThrow(Context context, int resId) {
        Drawable drawable = AppCompatResources.getDrawable(context, resId);
        if (drawable != null) {
            return drawable;
        }
        throw new IllegalStateException("Invalid resource ID: " + resId);
    }

    /**
     * Same contract as getDrawableOrThrow, but resolves through ResourcesCompat with the given
     * theme instead of a context.
     */
    public static final Drawable getThemedDrawableOrThrow(Resources resources, int resId, Resources.Theme theme) {
        Drawable drawable = ResourcesCompat.getDrawable(resources, resId, theme);
        if (drawable != null) {
            return drawable;
        }
        throw new IllegalStateException("Invalid resource ID: " + resId);
    }

    /**
     * Unwraps one ContextWrapper layer per iteration, so a context wrapped three times is checked
     * four times. The first LifecycleOwner found supplies the result, and meeting a context that
     * is neither an owner nor a wrapper returns null.
     */
    public static final Lifecycle findLifecycle(Context context) {
        Context it = context;
        while (!(it instanceof LifecycleOwner)) {
            if (!(it instanceof ContextWrapper)) {
                return null;
            }
            it = ((ContextWrapper) it).getBaseContext();
        }
        return ((LifecycleOwner) it).getLifecycle();
    }

    /**
     * Advances to the first start tag. Reaching the end of the document first throws
     * XmlPullParserException.
     */
    public static final Drawable loadDrawableFromXml(Context context, Resources resources, int resId) throws IOException, XmlPullParserException {
        // The finally block closes the parser on every path: the throw and each of the early
        // returns.
        XmlResourceParser parser = resources.getXml(resId);
        try {
        while (true) {
            int type = parser.next();
            // Text, comments and other events before the root are skipped. Only a start tag or the
            // end of the document stops the loop, and reaching the end first means the resource
            // has no root element.
            if (type == XmlPullParser.START_TAG || type == XmlPullParser.END_DOCUMENT) {
                if (type != XmlPullParser.START_TAG) {
                    throw new XmlPullParserException("No start tag found.");
                } else if (Build.VERSION.SDK_INT < 24) {
                    CharSequence name = parser.getName();
                    if (Intrinsics.areEqual(name, "vector")) {
                        return VectorDrawableCompat.createFromXmlInner(resources, parser, Xml.asAttributeSet(parser), context.getTheme());
                    } else if (Intrinsics.areEqual(name, "animated-vector")) {
                        return AnimatedVectorDrawableCompat.createFromXmlInner(context, resources, parser, Xml.asAttributeSet(parser), context.getTheme());
                    } else {
                        return getThemedDrawableOrThrow(resources, resId, context.getTheme());
                    }
                } else {
                    return getThemedDrawableOrThrow(resources, resId, context.getTheme());
                }
            }
        }
        } finally {
            parser.close();
        }
    }

    /**
     * Reports the per-app memory class in bytes. The large value is used when ApplicationInfo
     * carries FLAG_LARGE_HEAP.
     */
    public static final long getMemoryClassBytes(Context context) {
        int memoryClassMb;
        try {
            Object systemService = ContextCompat.getSystemService(context, ActivityManager.class);
            Intrinsics.checkNotNull(systemService);
            ActivityManager activityManager = (ActivityManager) systemService;
            boolean isLargeHeap = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
            if (isLargeHeap) {
                memoryClassMb = activityManager.getLargeMemoryClass();
            } else {
                memoryClassMb = activityManager.getMemoryClass();
            }
        } catch (Exception e) {
            // Used when the service is missing or any call throws: 256 MB.
            memoryClassMb = 256;
        }
        // Widening to long before multiplying keeps the product from overflowing an int: 256
        // becomes 256 * 1024 * 1024 = 268435456 bytes, while 2048 or more would overflow in int
        // arithmetic.
        return ((long) memoryClassMb) * 1024 * 1024;
    }

}
