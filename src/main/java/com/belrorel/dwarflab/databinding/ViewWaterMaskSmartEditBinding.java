/*
 * Declares the smart edit layout binding: an edit container, the text field, back, clear and save
 * image views, and limit and format text views, all stored in final fields by the constructor. The
 * two inflate overloads build the layout through the data binding library and return the concrete
 * subclass it creates.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.LayoutResourceIds;

public abstract class ViewWaterMaskSmartEditBinding extends ViewDataBinding {
    public final ConstraintLayout editLayout;

    public final EditText contentEdit;

    public final AppCompatImageView backButton;

    public final AppCompatImageView clearButton;

    public final TextView limitText;

    public final AppCompatImageView saveButton;

    public final TextView formatText;

    public ViewWaterMaskSmartEditBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ConstraintLayout editLayout, EditText contentEdit,
            AppCompatImageView backButton, AppCompatImageView clearButton, TextView limitText,
            AppCompatImageView saveButton, TextView formatText) {
        // _localFieldCount tells the base class how many observable fields this binding tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.editLayout = editLayout;
        this.contentEdit = contentEdit;
        this.backButton = backButton;
        this.clearButton = clearButton;
        this.limitText = limitText;
        this.saveButton = saveButton;
        this.formatText = formatText;
    }

    public static ViewWaterMaskSmartEditBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Delegates with the default DataBindingComponent so both overloads share one path.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewWaterMaskSmartEditBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates view_water_mask_smart_edit into root, attaching only when attachToRoot is true.
        return ViewDataBinding.<ViewWaterMaskSmartEditBinding>inflateInternal(inflater, LayoutResourceIds.view_water_mask_smart_edit, root, attachToRoot, component);
    }
}
