/*
 * Maps camera frames onto a preview surface. A base matrix fits the frame into the preview, a user
 * matrix accumulates zoom and panning, and their product becomes the display matrix passed to the
 * listener. The size setters ignore non-positive or unchanged sizes and otherwise call reset,
 * which does nothing until both sizes are known. Every change is clamped so the content either
 * covers the preview along an axis or is centered on it.
 */
package com.belrorel.cvgccamera.sdk.common;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Size;

import java.util.Objects;

public class PreviewTransformInfo {

    public interface OnTransformListener {
        void onTransformChanged(Matrix matrix);
    }

    /**
     * Shared by every instance and read only in computeScale, so a change takes effect at the next
     * reset.
     */
    public static volatile boolean centerCrop = false;

    public Size getFrameSize() {
        return frameSize;
    }

    public Size previewSize;
    public Size frameSize;
    public float scale;
    public float scaledWidth;
    public float scaledHeight;
    public float scaleX = 1f;
    public float scaleY = 1f;
    public Matrix baseMatrix = new Matrix();
    public Matrix userMatrix = new Matrix();
    public Matrix displayMatrix = new Matrix();
    public float maxZoom = 10f;
    public float zoom = 1f;
    public OnTransformListener transformListener;

    public enum TransformMode {
        Normal,
        Zoom,
        Move
    }

    public final void computeScale() {
        if (previewSize == null || frameSize == null)
            return;

        // 等比缩放时的内容尺寸，以及其占预览的比例
        float widthRatio = previewSize.getWidth() / (float)frameSize.getWidth();
        float heightRatio = previewSize.getHeight() / (float)frameSize.getHeight();
        // Preview 1080x1920 with frame 1920x1080 gives ratios 0.5625 and 1.78, so scale is 0.5625,
        // content is 1080x607.5, scaleX is 1 and scaleY is about 0.32.
        if (widthRatio < heightRatio) {
            scale = widthRatio;
            scaledWidth = frameSize.getWidth() * scale;
            scaledHeight = frameSize.getHeight() * scale;
            scaleX = 1f;
            scaleY = scaledHeight / previewSize.getHeight();
        } else {
            scale = heightRatio;
            scaledWidth = frameSize.getWidth() * scale;
            scaledHeight = frameSize.getHeight() * scale;
            scaleX = scaledWidth / previewSize.getWidth();
            scaleY = 1f;
        }

        // 适应当前比例：强制裁剪或帧不窄于预览时铺满，否则完整显示
        float scaleFactor;
         // With the same sizes, the frame aspect 1.78 is at least the preview aspect 0.56, so the
         // larger ratio 1.78 gives 3413x1920 content cropped at the sides with dx about -1167; a
         // narrower frame takes the smaller ratio and shows bars.
         if (centerCrop || frameSize.getWidth() / (float)frameSize.getHeight() >= previewSize.getWidth() / (float)previewSize.getHeight())
            scaleFactor = Math.max(previewSize.getWidth() / (float)frameSize.getWidth(), previewSize.getHeight() / (float)frameSize.getHeight());
         else
            scaleFactor = Math.min(previewSize.getWidth() / (float)frameSize.getWidth(), previewSize.getHeight() / (float)frameSize.getHeight());

        // These locals shadow the fields, which keep the values set above.
        float scaledWidth = frameSize.getWidth() * scaleFactor;
        float scaledHeight = frameSize.getHeight() * scaleFactor;

        float dx = (previewSize.getWidth() - scaledWidth) / 2.0f;
        float dy = (previewSize.getHeight() - scaledHeight) / 2.0f;
        baseMatrix.reset();
        baseMatrix.postScale(scaleFactor, scaleFactor);
        baseMatrix.postTranslate(dx, dy);
        if (previewSize.getWidth() > 0 && previewSize.getHeight() > 0 && frameSize.getWidth() > 0 && frameSize.getHeight() > 0) {
            float frameToPreviewScaleFactorX = frameSize.getWidth() / (float)previewSize.getWidth();
            float frameToPreviewScaleFactorY = frameSize.getHeight() / (float)previewSize.getHeight();
            // Pre-scaling by frame/preview makes the matrix take preview-sized input: a preview
            // rectangle is first stretched to frame size, so mapping it yields exactly the fitted
            // frame bounds that clampToBounds checks.
            baseMatrix.preScale(frameToPreviewScaleFactorX, frameToPreviewScaleFactorY);
        }
        Integer.toHexString(System.identityHashCode(this));
        applyMatrix();
    }

    public void setFrameSize(int width, int height) {
        if (width <= 0 || height <= 0)
            return;
        // Skipping an equal size keeps the current zoom and pan when the same size is set again.
        if (frameSize != null && frameSize.getWidth() == width && frameSize.getHeight() == height)
            return;

        frameSize = new Size(width, height);
        Objects.toString(frameSize);
        Integer.toHexString(System.identityHashCode(this));

        reset();
    }

    public void setPreviewSize(int width, int height) {
        if (width <= 0 || height <= 0)
            return;
        if (previewSize != null && previewSize.getWidth() == width && previewSize.getHeight() == height)
            return;
        previewSize = new Size(width, height);
        Objects.toString(previewSize);
        Integer.toHexString(System.identityHashCode(this));

        reset();
    }

    public void setListener(OnTransformListener listener) {
        this.transformListener = listener;
    }

    public Matrix getDisplayMatrix() {
        return displayMatrix;
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public void zoomAt(float zoomDelta, PointF pivot) {
        if (!isReady())
            return;
        // Zoom is stored as an absolute value clamped to 1..maxZoom, and only the relative step is
        // applied: at zoom 2 with delta 3 and max 5, the target is 5 and the matrix scales by 2.5
        // about the pivot.
        float targetZoom = Math.max(1f, Math.min(zoom * zoomDelta, maxZoom));
        float deltaScale = targetZoom / zoom;
        zoom = targetZoom;
        userMatrix.postScale(deltaScale, deltaScale, pivot.x, pivot.y);
        applyMatrix();
    }

    public void translateBy(float dx, float dy) {
        if (!isReady())
            return;
        // No limit is applied here; applyMatrix pulls the content back if a gap opens.
        userMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    public void reset() {
        if (!isReady())
            return;
        resetUserMatrix();
        computeScale();
    }

    public void resetUserMatrix() {
        // Neither reapplies the matrix nor notifies the listener on its own.
        userMatrix.reset();
        zoom = 1f;
    }

    public final void applyMatrix() {
        // The user matrix acts after the base fit, so pivots and pans are in preview coordinates.
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(userMatrix);
        // Clamping edits userMatrix, so the product is rebuilt before the listener sees it; the
        // listener receives the same Matrix instance on every call.
        if (clampToBounds()) {
            displayMatrix.set(baseMatrix);
            displayMatrix.postConcat(userMatrix);
        }
        if (transformListener != null)
            transformListener.onTransformChanged(displayMatrix);
    }

    public final boolean clampToBounds() {
        RectF rect = getMappedPreviewRect();
        if (rect == null) {
            return false;
        }

        float previewWidth = previewSize.getWidth();
        float previewHeight = previewSize.getHeight();

        float deltaX = 0f;
        float deltaY = 0f;

        // 垂直方向约束
        if (rect.height() <= previewHeight) {
            // 若小于等于预览高度，居中显示
            deltaY = (previewHeight - rect.height()) / 2f - rect.top;
        } else {
            // 大于预览高度，防止上下露出空隙
            if (rect.top > 0) {
                // E.g. content 3000 tall with its top at 100 moves up by 100; since the content is
                // taller than the preview, at most one edge can show a gap.
                deltaY = -rect.top;
            } else if (rect.bottom < previewHeight) {
                deltaY = previewHeight - rect.bottom;
            }
        }

        // 水平方向约束
        if (rect.width() <= previewWidth) {
            // 若小于等于预览宽度，居中显示
            deltaX = (previewWidth - rect.width()) / 2f - rect.left;
        } else {
            // 大于预览宽度，防止左右露出空隙
            if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < previewWidth) {
                deltaX = previewWidth - rect.right;
            }
        }

        // Returns true only when a shift was added, which tells applyMatrix to recompose.
        if (deltaX == 0f && deltaY == 0f)
            return false;

        userMatrix.postTranslate(deltaX, deltaY);
        return true;
    }

    public final RectF getMappedPreviewRect() {
        if (previewSize == null) {
            return null;
        }
        // Maps preview-sized bounds, the input space set up by the base matrix's pre-scale.
        RectF rect = new RectF(0f, 0f, previewSize.getWidth(), previewSize.getHeight());
        displayMatrix.mapRect(rect);
        return rect;
    }

    public boolean isReady() {
        return previewSize != null && frameSize != null;
    }
}
