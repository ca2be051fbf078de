/*
 * Styleable table for ZoomImageView: the int array lists attribute ids, and each ZoomImageView_
 * field is the index of its attribute in that array, from 0 to 14 in name order.
 */
package unnamed;

public abstract class ZoomImageViewStyleable {
    public static int ZoomImageView_alignment = 0;
    public static int ZoomImageView_animateScale = 1;
    public static int ZoomImageView_contentScale = 2;
    public static int ZoomImageView_disabledBackgroundTiles = 3;
    public static int ZoomImageView_disabledScrollBar = 4;
    public static int ZoomImageView_limitOffsetWithinBaseVisibleRect = 5;
    public static int ZoomImageView_pausedContinuousTransformTypes = 6;
    public static int ZoomImageView_readMode = 7;
    public static int ZoomImageView_rubberBandScale = 8;
    public static int ZoomImageView_scrollBarColor = 9;
    public static int ZoomImageView_scrollBarMargin = 10;
    public static int ZoomImageView_scrollBarSize = 11;
    public static int ZoomImageView_showTileBounds = 12;
    public static int ZoomImageView_threeStepScale = 13;
    public static int ZoomImageView_tileAnimation = 14;
    /**
     * Fifteen ids, one per index field and rising in the same order; for example, index 9,
     * scrollBarColor, selects the tenth id, 2130970042.
     */
    public static int[] ZoomImageView = {2130968632, 2130968644, 2130969048, 2130969174, 2130969175, 2130969565, 2130969873, 2130969962, 2130970001, 2130970042, 2130970043, 2130970044, 2130970107, 2130970434, 2130970455};
}
