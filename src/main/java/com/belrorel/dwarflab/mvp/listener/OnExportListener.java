/*
 * Callback a caller implements to learn that an export has finished.
 */
package com.belrorel.dwarflab.mvp.listener;

public interface OnExportListener {

    /**
     *导出完成
     */
    void onExportComplete();
}
