/*
 * Local listener for the app's older adapters, in the 3.x form of BaseRecyclerViewAdapterHelper
 * (not the library).
 */
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.v3.BaseQuickAdapter;

public interface OnItemClickListener {
    void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
