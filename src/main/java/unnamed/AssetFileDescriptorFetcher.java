/*
 * Glide data fetcher that opens a content URI as an AssetFileDescriptor: the inherited
 * LocalUriFetcher flow calls loadResource to open it and close to release it, and getDataClass
 * reports AssetFileDescriptor as the type it delivers.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import com.bumptech.glide.load.data.LocalUriFetcher;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class AssetFileDescriptorFetcher extends LocalUriFetcher {
   public AssetFileDescriptorFetcher(ContentResolver contentResolver, Uri uri) {
      super(contentResolver, uri);
   }

   @Override
   public Class getDataClass() {
      return AssetFileDescriptor.class;
   }

   @Override
   public void close(Object data) throws IOException {
      this.closeDescriptor((AssetFileDescriptor)data);
   }

   public void closeDescriptor(AssetFileDescriptor descriptor) throws IOException {
      descriptor.close();
   }

   @Override
   public AssetFileDescriptor loadResource(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
      // Mode "r" opens the URI read-only. The resolver may return null instead of throwing, and
      // that case becomes a FileNotFoundException naming the URI, so callers see the same
      // exception type as for a missing file.
      AssetFileDescriptor descriptor = contentResolver.openAssetFileDescriptor(uri, "r");
      if (descriptor != null) {
         return descriptor;
      } else {
         StringBuilder message = new StringBuilder("FileDescriptor is null for: ");
         message.append(uri);
         throw new FileNotFoundException(message.toString());
      }
   }
}
