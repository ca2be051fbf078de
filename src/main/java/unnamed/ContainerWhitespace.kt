/*
 * Holds four edge offsets between a card and a highlighted target, with constructors that fill
 * them symmetrically and a shared zero instance.
 */
package unnamed

/**
 * 容器空白距离：
 * left 表示卡片左边到被高亮元素左边的距离，允许为负数。
 */
data class ContainerWhitespace(
    /**
     * 卡片与目标区域在左方向的边缘偏移量（允许负值）。
     */
    val left: Float,

    /**
     * 上方边缘偏移量。
     */
    val top: Float,

    /**
     * 右方边缘偏移量。
     */
    val right: Float,

    /**
     * 下方边缘偏移量。
     */
    val bottom: Float
) {
    /**
     * Horizontal sets left and right, vertical sets top and bottom; (8f, 4f) gives left 8, top 4,
     * right 8, bottom 4.
     */
    constructor(horizontal: Float, vertical: Float) : this(horizontal, vertical, horizontal, vertical)

    constructor(all: Float) : this(all, all, all, all)

    companion object {
        val ZERO = ContainerWhitespace(0f)
    }
}
