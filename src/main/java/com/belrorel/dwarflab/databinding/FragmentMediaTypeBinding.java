/*
 * Base type for the media type screen binding, holding a RelativeLayout, a RecyclerView and a text
 * view that a subclass passes in once through the constructor. The inflate methods turn the
 * fragment_media_type layout into a binding, and the three-argument form supplies the default
 * binding component and defers to the four-argument form.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.LayoutResourceIds;

public abstract class FragmentMediaTypeBinding extends ViewDataBinding {
    
    public static FragmentMediaTypeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    
    public static FragmentMediaTypeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal hands the layout id to DataBindingUtil, which returns the binding for
        // that layout; the cast assumes it extends this type, as FragmentMediaTypeBindingImpl
        // does.
        return (FragmentMediaTypeBinding) androidx.databinding.ViewDataBinding.<FragmentMediaTypeBinding>inflateInternal(inflater
                        , unnamed.LayoutResourceIds.fragment_media_type
                        , root
                        , attachToRoot
                        , component
        );
    }
    
    
    /**
     * 构造函数
     */
    public FragmentMediaTypeBinding(
            Object _bindingComponent
            , View _root
            , int _localFieldCount
            , android.widget.RelativeLayout relativeLayout
            , androidx.recyclerview.widget.RecyclerView recyclerView
            , androidx.appcompat.widget.AppCompatTextView textView
    ) {
        // The local field count goes to ViewDataBinding, which sizes its observable listener slots
        // from it; FragmentMediaTypeBindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount
        );
        this.relativeLayout = relativeLayout;
        this.recyclerView = recyclerView;
        this.textView = textView;
    }
    
    
    /**
     * 变量
     */
    public final android.widget.RelativeLayout relativeLayout;
    
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    
    public final androidx.appcompat.widget.AppCompatTextView textView;
    
}
