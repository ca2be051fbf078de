package com.belrorel.dwarflab.ui.widget.photoview;

/**
 * Receives a rotation angle in degrees and the x, y coordinates reported with it.
 */
public interface OnRotateListener {
    /**
     * 回调角度
     *
     * @param degrees 角度
     * @param x       x坐标
     * @param y       y坐标
     */
    void onRotate(float degrees, float x, float y);
}
