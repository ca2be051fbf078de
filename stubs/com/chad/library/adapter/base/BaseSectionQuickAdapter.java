/*
 * Local base for the app's older sectioned adapters, in the 3.x form of BaseRecyclerViewAdapterHelper
 * (not the library; see v3/BaseQuickAdapter): header items (isHeader) use the section header layout
 * and convertHeader, the others the layout added for their item type and convert.
 */
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.entity.JSectionEntity;
import com.chad.library.adapter.base.v3.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseSectionQuickAdapter<T extends JSectionEntity, VH extends BaseViewHolder>
        extends BaseQuickAdapter<T, VH> {

    private static final int HEADER_TYPE = -99;

    private final int sectionHeadResId;
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseSectionQuickAdapter(@LayoutRes int sectionHeadResId, List<T> data) {
        super(0, data);
        this.sectionHeadResId = sectionHeadResId;
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
    }

    protected abstract void convertHeader(VH helper, T item);

    @Override
    public int getItemViewType(int position) {
        T item = getItem(position);
        return item.isHeader() ? HEADER_TYPE : item.getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return viewType == HEADER_TYPE ? sectionHeadResId : layouts.get(viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        T item = getItem(position);
        if (item.isHeader()) {
            convertHeader(holder, item);
        } else {
            convert(holder, item);
        }
    }
}
