/*
 * Local listener for the app's older adapters, in the 3.x form of BaseRecyclerViewAdapterHelper
 * (not the library): clicks on the views given to addChildClickViewIds.
 */
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.v3.BaseQuickAdapter;

public interface OnItemChildClickListener {
    void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
