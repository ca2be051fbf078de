/*
 * Declares the views of a panorama screen for a concrete binding to supply: a web view with its
 * container and progress bar, and a photo view with its wrapper. The constructor forwards the
 * binding component, root and observed-field count to ViewDataBinding, then keeps each view in a
 * final field that cannot be reassigned.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.ui.widget.photoview.PhotoView;
import com.belrorel.dwarflab.ui.widget.photoview.PhotoViewWrapper;

@SuppressWarnings("unchecked")
public abstract class FragmentPanoBinding extends ViewDataBinding {

        public final android.webkit.WebView flWeb;
        public final PhotoViewWrapper photoViewWrapper;
        public final android.widget.LinearLayout itemWeb;
        public final android.widget.ProgressBar pbWeb;
        public final PhotoView pvFragmentPhoto;
    public FragmentPanoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.webkit.WebView flWeb
        , PhotoViewWrapper photoViewWrapper
        , android.widget.LinearLayout itemWeb
        , android.widget.ProgressBar pbWeb
        , PhotoView pvFragmentPhoto
    ) {
        super(_bindingComponent, _root, _localFieldCount);
            this.flWeb = flWeb;
            this.photoViewWrapper = photoViewWrapper;
            this.itemWeb = itemWeb;
            this.pbWeb = pbWeb;
            this.pvFragmentPhoto = pvFragmentPhoto;
    }

}
