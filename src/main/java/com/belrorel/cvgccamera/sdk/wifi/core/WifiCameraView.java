package com.belrorel.cvgccamera.sdk.wifi.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;

import com.belrorel.cvgccamera.sdk.common.view.BaseExCameraView;
import com.belrorel.cvgccamera.sdk.wifi.entity.WifiCameraSP;

/**
 * The live view of one camera of the device: shows each frame it is given (the frames of
 * WifiCameraCommand, or a filtered picture), mirrored as the WifiCameraSP settings say.
 */
public class WifiCameraView extends BaseExCameraView {

    public WifiCameraView(Context context) {
        super(context);
    }

    public WifiCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WifiCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        WifiCameraSP.Editor settings = WifiCameraSP.getEditor(getContext());
        boolean flipH = settings.isFlipHorizontal();
        boolean flipV = settings.isFlipVertical();
        if (flipH || flipV) {
            Matrix matrix = new Matrix();
            matrix.setScale(flipH ? -1f : 1f, flipV ? -1f : 1f);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        }
        super.setBitmap(bitmap);
    }

    /** Shows a picture that a filter made from the live frames. */
    public void setFilteredBitmap(Bitmap bitmap) {
        setBitmap(bitmap);
    }

    public void setScaleable(boolean scalable) {
        setScalable(scalable);
    }
}
