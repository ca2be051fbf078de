/*
 * Abstract data-binding base that holds six views of its layout as final fields, set once through
 * the constructor by a subclass. The component, root view and local-field count it receives are
 * forwarded to ViewDataBinding, and the field named root is filled by the subclass from the
 * array's slot 0.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.ui.widget.edittext.ClearEditText;

public abstract class FragmentEditNicknameBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ClearEditText etNickname;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * The parameter order differs from the subclass's slot order, so each argument must be matched
   * to its field by position.
   */
  public FragmentEditNicknameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, ClearEditText etNickname, AppCompatImageView ivBack, TextView tvSave,
      TextView tvTip, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.etNickname = etNickname;
    this.ivBack = ivBack;
    this.tvSave = tvSave;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }
}
