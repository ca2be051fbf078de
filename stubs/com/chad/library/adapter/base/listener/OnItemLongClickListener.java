/*
 * Local listener for the app's older adapters, in the 3.x form of BaseRecyclerViewAdapterHelper
 * (not the library); returns whether it consumed the long click.
 */
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.v3.BaseQuickAdapter;

public interface OnItemLongClickListener {
    boolean onItemLongClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
