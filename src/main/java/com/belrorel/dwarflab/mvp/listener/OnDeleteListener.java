package com.belrorel.dwarflab.mvp.listener;

/**
 * Callback fired once a delete operation has finished.
 */
public interface OnDeleteListener {

    /**
     * 删除完成
     */
    void onDeleteComplete();
}
