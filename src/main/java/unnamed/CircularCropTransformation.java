/*
 * Coil transformation that crops a bitmap to a circle whose diameter is the shorter side. Its
 * cache key is the class's qualified name, so every instance produces the same key.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import coil3.size.Size;

import kotlin.coroutines.Continuation;

/**
 * CircularCropTransformation
 * 作用：图片圆形剪裁
 */
public final class CircularCropTransformation extends ImageTransformation {
    /**
     * Computed once per instance from the qualified class name; every instance gets an equal
     * string, so results cached under one instance match another.
     */
    public final String cacheKey =
            String.valueOf(KotlinReflection.classOf(CircularCropTransformation.class).getQualifiedName());

    @Override
    public String getCacheKey() {
        return cacheKey;
    }

    /**
     * Draws synchronously and returns the bitmap without suspending. A 300x200 input gives a
     * 200x200 output with a circle of radius 100 centred at (100, 100). Which pixels fill the
     * circle depends on the paint built by BitmapPaintFactory.
     */
    @Override
    public Object transform(Bitmap bitmap, Size size, Continuation continuation) {
        // 计算出要裁剪的尺寸，取宽高中的较小值作为直径
        int diameter = Math.min(bitmap.getWidth(), bitmap.getHeight());

        // 创建一个新的位图用于保存圆形裁剪后的结果
        Bitmap output = Bitmap.createBitmap(
                diameter,
                diameter,
                BitmapConfigs.configOf(bitmap)
        );

        // 创建画布用于绘制圆形图像
        Canvas canvas = new Canvas(output);

        // 从原始位图中获取画笔
        Paint paint = BitmapPaintFactory.createShaderPaint(bitmap, diameter, diameter);

        // 半径为直径的一半
        float radius = diameter / 2f;

        // 以中心点为圆心，在画布中绘制圆形
        canvas.drawCircle(radius, radius, radius, paint);

        // 返回裁剪后的圆形图像
        return output;
    }
}
