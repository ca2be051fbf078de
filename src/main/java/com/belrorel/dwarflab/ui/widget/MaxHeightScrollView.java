/*
 * ScrollView that can cap its height through a maxHeight attribute. When the cap is positive, it
 * replaces the parent's height constraint with an at-most limit of that size.
 */
package com.belrorel.dwarflab.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import unnamed.ViewStyleableIds;

public class MaxHeightScrollView extends ScrollView {

    //最大高度
    public int maxHeight;


    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    public final void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray tyedArrary = context.obtainStyledAttributes(attrs, ViewStyleableIds.MaxHeightScrollView);
        // With no attribute set, the current value of 0 is kept; match_parent and wrap_content
        // come back negative, so they set no cap.
        maxHeight = tyedArrary.getLayoutDimension(ViewStyleableIds.MaxHeightScrollView_maxHeight,maxHeight);
        tyedArrary.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // For example, maxHeight 300 with content 500 tall measures 300 and scrolls, while content
        // 100 tall stays 100. The parent's own height limit is discarded whenever a cap is set.
        if (maxHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
