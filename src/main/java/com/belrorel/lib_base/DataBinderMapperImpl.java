/*
 * Links the layout_title layout to its generated binding class, and converts between layout ids,
 * binding variable ids and root view tags. A caller first turns a root view's tag into a layout id
 * with getLayoutId, then passes that id to getDataBinder. getDataBinder checks the tag again and
 * builds a LayoutTitleBindingImpl. The lookup tables are filled once, when their class loads, and
 * are only read afterwards.
 */
package com.belrorel.lib_base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belrorel.lib_base.databinding.LayoutTitleBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.DialogLayoutIds;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Must be above zero, because SparseIntArray.get returns 0 for a missing key and callers treat
     * 0 as "not ours".
     */
    private static final int LAYOUT_LAYOUTTITLE = 1;

    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(DialogLayoutIds.layout_title, LAYOUT_LAYOUTTITLE);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The other libraries' mappers are returned alongside this one, so layouts and variable
        // ids defined there can also be resolved.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.drake.brv.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Unknown ids give null; only ids 0 and 1 have names.
        String localizedName = InnerBrLookup.sKeys.get(localId);
        return localizedName;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout from another module maps to 0 here, so it skips straight to the null return.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_LAYOUTTITLE: {
                    // The tag must equal the key getLayoutId maps to layout_title; any other tag
                    // throws rather than binding the wrong view.
                    if ("layout/layout_title_0".equals(tag)) {
                        return new LayoutTitleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_title is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // For example, "layout/layout_title_0" yields the layout_title id, while a tag absent from
        // the table yields 0.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        // Only the first view's tag is checked; after that check, every path still returns null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    public abstract static class InnerBrLookup {
        public static final SparseArray<String> sKeys = new SparseArray<String>(2);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "viewModel");
        }
    }

    public abstract static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

        static {
            sKeys.put("layout/layout_title_0", DialogLayoutIds.layout_title);
        }
    }
}
