/*
 * Transcodes a GIF resource into bytes: it takes the GifDrawable's buffer, turns it into a byte
 * array with ByteBufferUtils.toBytes and wraps that in a ByteArrayResource.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public class GifDrawableTranscoder implements ResourceTranscoder {
   @Override
   public Resource transcode(Resource resource, OptionsKey options) {
      // The cast requires the resource to hold a GifDrawable; anything else throws
      // ClassCastException. options is not read.
      return new ByteArrayResource(ByteBufferUtils.toBytes(((GifDrawable)resource.get()).getBuffer()));
   }
}
