package com.belrorel.dwarflab.mvp.listener;

/**
 * Callback fired once a delete operation has finished, or has failed.
 */
public interface OnDeleteListener {

    /**
     * 删除完成
     */
    void onDeleteComplete();

    /**
     * 删除失败
     */
    default void onDeleteError() {
    }
}
