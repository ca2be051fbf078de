/*
 * Holds typed, final references to the views of one layout: a root ConstraintLayout, a
 * ClearEditText input, back and loading images, a resend RelativeLayout and five TextViews. A
 * subclass finds the views and passes them to the constructor, which hands its first three
 * arguments to ViewDataBinding and stores the rest once.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.ui.widget.edittext.ClearEditText;

public abstract class FragmentInputVercodeBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final ClearEditText etInput;

  public final AppCompatImageView ivBack;

  public final ImageView ivLoading;

  public final RelativeLayout rlytResend;

  public final TextView tvCodeSend;

  public final TextView tvError;

  public final TextView tvHeading;

  public final TextView tvResend;

  public final TextView tvTitle;

  /**
   * Each view argument is stored exactly as passed and is never checked, so a view passed as null
   * leaves its field null.
   */
  public FragmentInputVercodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ClearEditText etInput, AppCompatImageView ivBack,
      ImageView ivLoading, RelativeLayout rlytResend, TextView tvCodeSend, TextView tvError,
      TextView tvHeading, TextView tvResend, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.etInput = etInput;
    this.ivBack = ivBack;
    this.ivLoading = ivLoading;
    this.rlytResend = rlytResend;
    this.tvCodeSend = tvCodeSend;
    this.tvError = tvError;
    this.tvHeading = tvHeading;
    this.tvResend = tvResend;
    this.tvTitle = tvTitle;
  }
}
