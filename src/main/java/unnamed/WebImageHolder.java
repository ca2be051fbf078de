/*
 * Keeps the URI taken from a WebImage through n0(), or null for a null image, along with a bitmap
 * field the constructor leaves unset.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import com.google.android.gms.common.images.WebImage;

public final class WebImageHolder {
    public final Uri uri;
    public Bitmap bitmap;

    public WebImageHolder(WebImage webImage) {
        this.uri = (webImage == null) ? null : webImage.n0();
    }
}
