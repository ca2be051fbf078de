/*
 * Base type for the mega stack picker binding. It receives twelve views, among them a StateLayout,
 * a RecyclerView and two buttons, once through its constructor and exposes them as final fields.
 * The local field count passes straight to ViewDataBinding, which sizes its listener slots from
 * it.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.statelayout.StateLayout;

public abstract class FragmentMegaStackPickerBinding extends ViewDataBinding {
    
    
    /**
     * 构造函数
     */
    public FragmentMegaStackPickerBinding(
            Object _bindingComponent
            , View _root
            , int _localFieldCount
            , AppCompatImageView imageView
            , Button firstButton
            , LinearLayout firstLinearLayout
            , ConstraintLayout constraintLayout
            , LinearLayout secondLinearLayout
            , RecyclerView recyclerView
            , StateLayout stateLayout
            , AppCompatTextView firstTextView
            , TextView secondTextView
            , Button secondButton
            , TextView thirdTextView
            , AppCompatTextView fourthTextView
    ) {
        // Parameters are positional, and several share a type (two Buttons, two LinearLayouts, two
        // AppCompatTextViews and two TextViews), so a caller that swaps two of the same type
        // compiles and silently binds a field to the wrong view.
        super(_bindingComponent, _root, _localFieldCount
        );
        this.imageView = imageView;
        this.firstButton = firstButton;
        this.firstLinearLayout = firstLinearLayout;
        this.constraintLayout = constraintLayout;
        this.secondLinearLayout = secondLinearLayout;
        this.recyclerView = recyclerView;
        this.stateLayout = stateLayout;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.secondButton = secondButton;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
    }
    
    
    /**
     * 变量
     */
    public final AppCompatImageView imageView;
    
    /**
     * firstButton and secondButton are both plain Buttons, so only the order of the constructor
     * arguments tells them apart.
     */
    public final Button firstButton;
    
    public final LinearLayout firstLinearLayout;
    
    public final ConstraintLayout constraintLayout;
    
    public final LinearLayout secondLinearLayout;
    
    public final RecyclerView recyclerView;
    
    public final StateLayout stateLayout;
    
    public final AppCompatTextView firstTextView;
    
    public final TextView secondTextView;
    
    public final Button secondButton;
    
    public final TextView thirdTextView;
    
    public final AppCompatTextView fourthTextView;
    
}
