/*
 * Holds non-null references to 25 views: a search row with an edit text and icons, a RecyclerView,
 * two tab bars, a confirm button, and two manual-entry groups named ra and dec, each with text
 * views for its parts and an OptionsPickerLayout. The constructor stores each argument in its
 * field and passes zero observer slots to ViewDataBinding. The subclass supplies every argument by
 * position, so the parameter order here and the cast order there must change together.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belrorel.dwarflab.ui.widget.camera.function.OptionsPickerLayout;
import com.belrorel.dwarflab.ui.widget.tabbar.VerticalTabLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentStarTargetBinding extends ViewDataBinding {
  @NonNull
  public final Button confirmButton;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final ConstraintLayout decLayout;

  @NonNull
  public final OptionsPickerLayout decOptionsPicker;

  @NonNull
  public final ConstraintLayout manualLayout;

  @NonNull
  public final ConstraintLayout raLayout;

  @NonNull
  public final OptionsPickerLayout raOptionsPicker;

  @NonNull
  public final LinearLayout searchInputLayout;

  @NonNull
  public final ImageView cancelIcon;

  @NonNull
  public final ImageView cancelSearchIcon;

  @NonNull
  public final ImageView decEditIcon;

  @NonNull
  public final ImageView raEditIcon;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ImageView searchStateIcon;

  @NonNull
  public final RecyclerView targetsList;

  @NonNull
  public final TabLayout manualTabs;

  @NonNull
  public final TextView aboveHorizonTips;

  @NonNull
  public final TextView decDegree;

  @NonNull
  public final TextView decMinute;

  @NonNull
  public final TextView decSecond;

  /**
   * decSign is a fourth text view in the dec group besides degree, minute and second; the ra group
   * has only hour, minute and second.
   */
  @NonNull
  public final TextView decSign;

  @NonNull
  public final TextView raHour;

  @NonNull
  public final TextView raMinute;

  @NonNull
  public final TextView raSecond;

  @NonNull
  public final VerticalTabLayout verticalTabs;

  /**
   * Twenty-five view parameters follow the root, and many share a type (eight TextViews, six
   * ImageViews, three ConstraintLayouts), so a swapped pair still compiles but puts the wrong view
   * in a field.
   */
  public FragmentStarTargetBinding(Object _bindingComponent, View _root, Button confirmButton,
      EditText searchEdit, ConstraintLayout decLayout, OptionsPickerLayout decOptionsPicker,
      ConstraintLayout manualLayout, ConstraintLayout raLayout, OptionsPickerLayout raOptionsPicker,
      LinearLayout searchInputLayout, ImageView cancelIcon, ImageView cancelSearchIcon,
      ImageView decEditIcon, ImageView raEditIcon, ImageView searchIcon, ImageView searchStateIcon,
      RecyclerView targetsList, TabLayout manualTabs, TextView aboveHorizonTips, TextView decDegree,
      TextView decMinute, TextView decSecond, TextView decSign, TextView raHour, TextView raMinute,
      TextView raSecond, VerticalTabLayout verticalTabs) {
    // Zero observer slots means this binding tracks no observable fields.
    super(_bindingComponent, _root, 0);
    this.confirmButton = confirmButton;
    this.searchEdit = searchEdit;
    this.decLayout = decLayout;
    this.decOptionsPicker = decOptionsPicker;
    this.manualLayout = manualLayout;
    this.raLayout = raLayout;
    this.raOptionsPicker = raOptionsPicker;
    this.searchInputLayout = searchInputLayout;
    this.cancelIcon = cancelIcon;
    this.cancelSearchIcon = cancelSearchIcon;
    this.decEditIcon = decEditIcon;
    this.raEditIcon = raEditIcon;
    this.searchIcon = searchIcon;
    this.searchStateIcon = searchStateIcon;
    this.targetsList = targetsList;
    this.manualTabs = manualTabs;
    this.aboveHorizonTips = aboveHorizonTips;
    this.decDegree = decDegree;
    this.decMinute = decMinute;
    this.decSecond = decSecond;
    this.decSign = decSign;
    this.raHour = raHour;
    this.raMinute = raMinute;
    this.raSecond = raSecond;
    this.verticalTabs = verticalTabs;
  }

  public static final int STATE_NONE = 0;
}
