/*
 * Loads album images into an ImageView with Glide. a picks one of three request builders from
 * asBitmap and data.isAnimated(), loads the full image source, and for bitmap or non-animated
 * loads sets two GlideKeys options to a zero byte. b makes the same choice of builder but loads
 * the thumbnail source with a fixed chain of extra options. loadCount counts calls to a for the
 * whole process.
 */
package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import io.github.tellerel.interfaces.ImageLoader;
import kotlin.jvm.internal.Intrinsics;

public final class GlideImageLoader implements ImageLoader {
   public static final GlideImageLoader instance = new GlideImageLoader();
   public static int loadCount;

   @Override
   public void a(AlbumLimitInfo data, ImageView imageView, boolean asBitmap) {
      // A single boxed Byte 0 is reused as the value for both option keys.
      Byte disabled = (byte) 0;
      Intrinsics.checkNotNullParameter(data, "data");
      Intrinsics.checkNotNullParameter(imageView, "imageView");
      ++loadCount;
      com.bumptech.glide.c request;
      // asBitmap takes priority over isAnimated: an animated item requested as a bitmap takes this
      // branch and still gets both options set below.
      if (asBitmap) {
         request = Glide.v(imageView).f();
         Intrinsics.checkNotNull(request);
      } else if (data.isAnimated()) {
         request = Glide.v(imageView).n();
         Intrinsics.checkNotNull(request);
      } else {
         request = Glide.v(imageView).m();
         Intrinsics.checkNotNull(request);
      }

      com.bumptech.glide.c loaded = request.B0(data.getFullImageSource());
      // Same split as the branch choice above, so only animated non-bitmap loads skip the two
      // options.
      if (asBitmap || !data.isAnimated()) {
         GlideKeys.Keys keys = GlideKeys.KEYS;
         loaded.d0(keys.getSecondKey(), disabled);
         loaded.d0(keys.getFirstKey(), disabled);
      }

      loaded.u0(imageView);
   }

   @Override
   public void b(AlbumLimitInfo data, ImageView imageView, boolean asBitmap) {
      Intrinsics.checkNotNullParameter(data, "data");
      Intrinsics.checkNotNullParameter(imageView, "imageView");
      com.bumptech.glide.c request;
      if (asBitmap) {
         request = Glide.v(imageView).f();
         Intrinsics.checkNotNull(request);
      } else if (data.isAnimated()) {
         request = Glide.v(imageView).n();
         Intrinsics.checkNotNull(request);
      } else {
         request = Glide.v(imageView).m();
         Intrinsics.checkNotNull(request);
      }

      ((com.bumptech.glide.c) ((com.bumptech.glide.c) ((com.bumptech.glide.c) request.B0(data.getThumbnailSource())
            .g(com.bumptech.glide.load.resource.bitmap.a.d)).f(ImageTransitions.DEFAULT)).g0(true)).u0(imageView);
   }
}
