/*
 * Wrapper that places every child inside an inner host chosen once from the nestedScrollingEnabled
 * attribute, which defaults to the enabled variant. Layouts can therefore switch the touch
 * handling by attribute alone.
 */
package com.belrorel.dwarflab.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.AttrIds;

public class NestedScrollableHost extends FrameLayout {

    public ViewGroup innerLayout;
    public boolean nestedScrollingEnabled = true;


    public NestedScrollableHost(@NonNull Context context) {
        this(context, null);
    }

    public NestedScrollableHost(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{AttrIds.nestedScrollingEnabled});
        nestedScrollingEnabled = a.getBoolean(0, true);

        if (nestedScrollingEnabled) {
            innerLayout = new EnableNestedScrollableHost(context);
        } else {
            innerLayout = new DisableNestedScrollableHost(context);
        }
        // innerLayout must be assigned before this call, because addView goes through the override
        // below and uses that field to tell the inner host apart from other children.
        addView(innerLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        a.recycle();

    }

    // 除内层宿主外的子视图都转交给内层宿主
    @Override
    public void addView(@NonNull View child, int index, @NonNull ViewGroup.LayoutParams params) {
        // All ViewGroup addView overloads funnel into this one, so children inflated from XML also
        // end up inside the inner host.
        if(child != innerLayout){
            innerLayout.addView(child, index, params);
        }else{
            super.addView(child, index, params);
        }
    }
}
