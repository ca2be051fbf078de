/*
 * Holds the views of the star-search sort layout, including its root LinearLayout, in final
 * fields. The constructor sets them once after the base ViewDataBinding is set up. The root is a
 * constructor parameter, unlike in most bindings here, so a subclass passes it along with the
 * other views.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.belrorel.dwarflab.ui.activity.atlas.StarFilterView;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentStarSearchSortBinding extends ViewDataBinding {
    public final StarFilterView llFilter;
    /**
     * The subclass passes slot 0 of its mapped array here; the view that gets its tag cleared is
     * this field.
     */
    public final LinearLayout rootLayout;
    public final Spinner spinner;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    public FragmentStarSearchSortBinding(Object _bindingComponent, View _root, int _localFieldCount
        , StarFilterView llFilter
        , LinearLayout rootLayout
        , Spinner spinner
        , TabLayout tabLayout
        , ViewPager viewPager
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llFilter = llFilter;
        this.rootLayout = rootLayout;
        this.spinner = spinner;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
