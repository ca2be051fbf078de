/*
 * Declares the fields of a web page screen binding: a WebView, a top bar with a back button and a
 * title, a progress bar, and the root LinearLayout. All six fields are final and are set once from
 * constructor arguments, after the base class receives the binding component, root and local field
 * count.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityWebBinding extends ViewDataBinding {
    public ActivityWebBinding(Object _bindingComponent, View _root, int _localFieldCount
        , WebView webView, RelativeLayout itemTopBar, AppCompatImageView ivBack,
        ProgressBar progressBar, LinearLayout rootLayout, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
        this.itemTopBar = itemTopBar;
        this.ivBack = ivBack;
        this.progressBar = progressBar;
        this.rootLayout = rootLayout;
        this.tvTitle = tvTitle;
    }


    public final WebView webView;

    public final RelativeLayout itemTopBar;

    public final AppCompatImageView ivBack;

    public final ProgressBar progressBar;

    /**
     * Holds the layout's root view, which the implementing class fills from slot 0.
     */
    public final LinearLayout rootLayout;

    public final TextView tvTitle;
}
