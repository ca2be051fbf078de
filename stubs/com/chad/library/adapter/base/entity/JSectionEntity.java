/*
 * Local base for the app's section list items, in the 3.x form of BaseRecyclerViewAdapterHelper
 * (not the library): an item is a section header or a content item of some type.
 */
package com.chad.library.adapter.base.entity;

public abstract class JSectionEntity {

    public abstract boolean isHeader();

    /** The content item type, the key for BaseSectionQuickAdapter.addItemType. */
    public int getItemType() {
        return 0;
    }
}
