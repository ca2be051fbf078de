package unnamed;

public final class ViewportCalculator {

    public static final ViewportCalculator INSTANCE = new ViewportCalculator();

    /**
     * 计算矩形所覆盖的索引矩形
     *
     * @param startX     起始 X 坐标
     * @param startY     起始 Y 坐标
     * @param endX       结束 X 坐标
     * @param endY       结束 Y 坐标
     * @param totalWidth 总宽度
     * @param totalHeight 总高度
     * @param minPixels  最小像素数
     * @return 索引矩形，若无重叠或尺寸不足则返回 null
     */
    public final IntRect intersectRect(
            int startX, int startY, int endX, int endY,
            int totalWidth, int totalHeight, int minPixels) {
        // An empty or negative area has no valid index, so there is no overlap.
        if (totalWidth <= 0 || totalHeight <= 0) {
            return null;
        }
        // The endpoints may come in any order. They are normalised, then clamped to the inclusive
        // range 0 to total minus 1.
        int left   = DegreesSchemaKt.coerceAtLeast(Math.min(startX, endX), 0);
        int top    = DegreesSchemaKt.coerceAtLeast(Math.min(startY, endY), 0);
        int right  = DegreesSchemaKt.coerceAtMost(Math.max(startX, endX), totalWidth  - 1);
        int bottom = DegreesSchemaKt.coerceAtMost(Math.max(startY, endY), totalHeight - 1);

        if (right < left || bottom < top) {
            return null;
        }

        // The bounds are inclusive, so add 1. For example, left 2 and right 5 give width 4.
        int width  = right  - left + 1;
        int height = bottom - top  + 1;

        // With minPixels at 1 or below, any non-empty overlap passes.
        if (width < minPixels || height < minPixels) {
            return null;
        }

        return new IntRect(left, top, width, height);
    }

    /**
     * 将视图坐标映射到对应的索引值
     *
     * @param coordinate  视图中的坐标
     * @param totalCount  总数量（即最大索引+1）
     * @param viewSize    视图尺寸
     * @return 映射后的索引
     */
    public final int scaledIndex(float coordinate, int totalCount, int viewSize) {
        if (totalCount <= 0 || viewSize <= 0) {
            return 0;
        }
        // For example, coordinate 150, count 10 and view 300 give 5. A coordinate equal to
        // viewSize would give count, so it is clamped to count minus 1.
        float normalized = (coordinate * totalCount) / viewSize;
        return DegreesSchemaKt.coerceIn((int) normalized, 0, totalCount - 1);
    }
}
