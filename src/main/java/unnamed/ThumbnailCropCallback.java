/*
 * A callback that redraws a received bitmap onto a 16:9 bitmap of the same width with the source
 * centred vertically. It then passes the result, or null when no bitmap arrived, to
 * ThumbnailHost.onThumbnailCropped.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.google.android.gms.cast.framework.media.internal.zza;

/**
 * 封面裁剪回调
 */
public final class ThumbnailCropCallback implements zza {

    /**
     * 接收裁剪结果的对象
     */
    public final ThumbnailHost owner;

    public ThumbnailCropCallback(ThumbnailHost owner) {
        this.owner = owner;
    }

    @Override
    public final void a(Bitmap bitmap) {
        Bitmap cropped = null;
        CastLogger logger = ThumbnailHost.whiteBalanceState;

        if (bitmap != null) {
            // 目标缩略图宽高比 (16:9)
            float widthRatio = 16.0f;
            float heightRatio = 9.0f;

            // 读取输入图片尺寸
            int width = bitmap.getWidth();
            float widthFloat = width;
            int height = bitmap.getHeight();

            // 按 16:9 计算目标高度
            float output = (heightRatio * widthFloat) / widthRatio;
            float outputHeightRaw = output + 0.5f;
            // Adding 0.5 and truncating rounds the positive height to the nearest integer. For
            // example, width 1000 gives 562.5 plus 0.5, which is 563.
            int targetHeight = (int) outputHeightRaw;

            // 目标矩形，使原图在垂直方向居中
            float offsetY = (targetHeight - height) / 2.0f;
            RectF src = new RectF(0.0f, offsetY, widthFloat, height + offsetY);

            // 原图没有配置时使用 ARGB_8888
            Bitmap.Config config = bitmap.getConfig();
            Bitmap.Config bitmapType = config != null ? config : Bitmap.Config.ARGB_8888;

            cropped = Bitmap.createBitmap(width, targetHeight, bitmapType);
            Canvas canvas = new Canvas(cropped);

            // A null source rect draws the whole bitmap. The destination rect has the bitmap's own
            // width and height, so the picture is shifted and not scaled.
            canvas.drawBitmap(bitmap, null, src, null);
        }
        ThumbnailHost.onThumbnailCropped(owner, cropped, 0);
    }
}
