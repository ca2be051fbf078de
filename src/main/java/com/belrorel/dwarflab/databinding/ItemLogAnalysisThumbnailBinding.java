/*
 * Wraps a ShapeableImageView as a binding's root; rootView is a public, non-final field that
 * getRoot returns unchanged.
 */
package com.belrorel.dwarflab.databinding;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class ItemLogAnalysisThumbnailBinding implements ViewBinding {
  public ShapeableImageView rootView;

  @Override
  public ShapeableImageView getRoot() {
    return rootView;
  }
}
