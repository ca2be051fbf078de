/*
 * Base type for the mega stack list binding that only carries four views (a LinearLayout, a
 * SmartRefreshLayout, a RecyclerView and a TextView), each set once in the constructor by a
 * subclass. The local field count passes straight to ViewDataBinding.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentMegaStackBinding extends ViewDataBinding {
    
    
    /**
     * 构造函数
     */
    public FragmentMegaStackBinding(
            Object _bindingComponent
            , View _root
            , int _localFieldCount
            , android.widget.LinearLayout linearLayout
            , com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout
            , androidx.recyclerview.widget.RecyclerView recyclerView
            , android.widget.TextView textView
    ) {
        // Arguments are positional: FragmentMegaStackBindingImpl passes bindings[1], [3], [4] and
        // [2] in this order, so any reordering of these parameters must be matched there.
        super(_bindingComponent, _root, _localFieldCount
        );
        this.linearLayout = linearLayout;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.textView = textView;
    }
    
    
    /**
     * 变量
     */
    public final android.widget.LinearLayout linearLayout;
    
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    
    public final android.widget.TextView textView;
    
}
