/*
 * Holds the views of a panorama sharing screen for a concrete binding to supply. These are a top
 * bar with ivBack and tvTitle, a web view with its container and progress bar, viewMask, a content
 * area with two text views and btnRetry, and the llytShare container. The constructor forwards the
 * binding component, root and observed-field count to ViewDataBinding, then stores each of the
 * thirteen views in a final field, so the references do not change after construction.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class FragmentPanoProcessShareBinding extends ViewDataBinding {

        public final android.widget.Button btnRetry;
        public final android.webkit.WebView flWeb;
        public final android.widget.RelativeLayout itemTopBar;
        public final android.widget.LinearLayout itemWeb;
        public final androidx.appcompat.widget.AppCompatImageView ivBack;
        public final android.widget.LinearLayout llContent;
        public final android.widget.LinearLayout llytShare;
        public final android.widget.ProgressBar pbWeb;
        /**
         * The concrete binding passes slot 0 here, the root view itself, so rootLayout is the same
         * view as the root handed to the parent.
         */
        public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
        public final android.widget.TextView tvExportProcess;
        public final android.widget.TextView tvSubContent;
        public final android.widget.TextView tvTitle;
        public final android.view.View viewMask;
    public FragmentPanoProcessShareBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnRetry
        , android.webkit.WebView flWeb
        , android.widget.RelativeLayout itemTopBar
        , android.widget.LinearLayout itemWeb
        , androidx.appcompat.widget.AppCompatImageView ivBack
        , android.widget.LinearLayout llContent
        , android.widget.LinearLayout llytShare
        , android.widget.ProgressBar pbWeb
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.TextView tvExportProcess
        , android.widget.TextView tvSubContent
        , android.widget.TextView tvTitle
        , android.view.View viewMask
    ) {
        // ViewDataBinding must be constructed before the fields are assigned. The field count it
        // receives decides how many observables the binding can track.
        super(_bindingComponent, _root, _localFieldCount);
            this.btnRetry = btnRetry;
            this.flWeb = flWeb;
            this.itemTopBar = itemTopBar;
            this.itemWeb = itemWeb;
            this.ivBack = ivBack;
            this.llContent = llContent;
            this.llytShare = llytShare;
            this.pbWeb = pbWeb;
            this.rootLayout = rootLayout;
            this.tvExportProcess = tvExportProcess;
            this.tvSubContent = tvSubContent;
            this.tvTitle = tvTitle;
            this.viewMask = viewMask;
    }

}
