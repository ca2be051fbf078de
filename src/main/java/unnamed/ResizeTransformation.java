/*
 * Base Glide Transformation that checks the requested size and resolves the original-size marker.
 * It then hands a pool and a target size to the subclass transform method. The result is returned
 * as a resource.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public abstract class ResizeTransformation implements Transformation {
   @Override
   public final Resource a(Context context, Resource resource, int outWidth, int outHeight) {
      // Rejects sizes the check refuses; the message covers values at or below zero other than the
      // original-size marker.
      if (!SizeUtils.isValidDimensions(outWidth, outHeight)) {
         throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth + " or height: " + outHeight + " less than or equal to zero and not Target.SIZE_ORIGINAL");
      } else {
         // The pool is passed both to transform and to the wrapper around a new bitmap.
         BitmapPool bitmapPool = Glide.d(context).g();
         Bitmap toTransform = (Bitmap)resource.get();
         // Integer.MIN_VALUE stands for the original size
         int targetWidth = outWidth == Integer.MIN_VALUE ? toTransform.getWidth() : outWidth;
         // For example, outWidth=MIN_VALUE and outHeight=200 on a 640x480 bitmap gives a target of
         // 640x200.
         int targetHeight = outHeight == Integer.MIN_VALUE ? toTransform.getHeight() : outHeight;
         Bitmap transformed = this.transform(bitmapPool, toTransform, targetWidth, targetHeight);
         // If transform returns the same bitmap, the incoming resource is reused; only a different
         // bitmap gets a new wrapper.
         return toTransform.equals(transformed) ? resource : BitmapResources.obtain(transformed, bitmapPool);
      }
   }

   public abstract Bitmap transform(BitmapPool pool, Bitmap bitmap, int width, int height);
}
