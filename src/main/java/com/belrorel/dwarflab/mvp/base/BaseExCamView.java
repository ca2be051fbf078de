/*
 * View contract for camera screens: it supplies the ExCamLayout to draw on and carries out the
 * page actions it receives.
 */
package com.belrorel.dwarflab.mvp.base;

import com.belrorel.dwarflab.camera.view.base.ExCamLayout;

public interface BaseExCamView extends BaseView {
    /**
     * 获取显示用的ExCamLayout
     */
    ExCamLayout onBindExCamLayout();

    /**
     * 处理页面动作
     */
    void onProcessPageAction(ExCamLayout.PageAction pageAction);
}
