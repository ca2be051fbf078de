/*
 * Callback for a data load, with start, success, error and done hooks.
 */
package com.belrorel.dwarflab.mvp;

public interface OnLoadDataListener<T> {
    void onLoadDataPre();
    void onLoadDataSuccess(T t);
    void onLoadDataError(String error);
    void onLoadDataDone();
}
