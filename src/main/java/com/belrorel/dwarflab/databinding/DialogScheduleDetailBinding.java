/*
 * Holds direct references to the views of the dialog_schedule_detail layout, so callers read
 * fields instead of repeating findViewById. A caller gets an instance in one of two ways: inflate
 * builds the view tree from the layout and passes it to bind, or bind is called on a tree that was
 * inflated elsewhere. bind looks up each ID beneath the given root in a fixed order and stops at
 * the first one that is absent, reporting it by resource name in a NullPointerException. Otherwise
 * bind passes every view it found to the constructor, which stores each one in a final field. The
 * include_select_schedule subtree is wrapped in its own ViewSelectScheduleBinding, and getRoot
 * returns the LinearLayout that the lookups were made from.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.CustomScrollView;
import com.belrorel.dwarflab.ui.widget.ReservationView;
import com.belrorel.dwarflab.ui.widget.ShoAdjustView;
import com.belrorel.dwarflab.ui.widget.camera.function.OptionsPickerLayout;
import com.belrorel.dwarflab.ui.widget.picker.RulerView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

/**
 * Instances do not change after construction, because every field is final. bind builds an
 * instance only after every lookup has returned non-null, so no view field of a binding that bind
 * returns is null.
 */
public final class DialogScheduleDetailBinding implements ViewBinding {
  /**
   * Top of the view hierarchy. bind casts the view it was given to LinearLayout, so the layout's
   * outermost element must be a LinearLayout or a subclass of it for binding to succeed.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is the first of the ConstraintLayout containers found beneath the root. As with every
   * view field here, the declared type must match the element in the layout. The lookup in bind
   * casts without checking, so a mismatch shows up as a ClassCastException inside bind.
   */
  @NonNull
  public final ConstraintLayout clytMosaicInfo;

  @NonNull
  public final ConstraintLayout clytParam;

  @NonNull
  public final ConstraintLayout clytTargetDetail;

  @NonNull
  public final ConstraintLayout clytViewfinderRotationInfo;

  /**
   * The only EditText in this binding. Reading, validating or setting its text is left to callers,
   * because nothing here touches its contents.
   */
  @NonNull
  public final EditText etTarget;

  /**
   * This field holds a binding, not a view. bind builds it by passing the include's root View to
   * ViewSelectScheduleBinding.bind, so the views inside that subtree are reached through this
   * object rather than through fields of this class.
   */
  @NonNull
  public final ViewSelectScheduleBinding includeSelectSchedule;

  /**
   * Scroll container found under the innerScrollview ID. It is a separate lookup from the
   * scrollView field below, which is declared as CustomScrollView, so the two fields refer to
   * different elements of the layout.
   */
  @NonNull
  public final NestedScrollView innerScrollview;

  /**
   * Two OptionsPickerLayout fields share one type and differ only by their IDs,
   * item_dec_options_picker_layout and item_ra_options_picker_layout. If the IDs were swapped in
   * the layout, both casts would still succeed and the fields would silently point at each other's
   * views.
   */
  @NonNull
  public final OptionsPickerLayout itemDecOptionsPickerLayout;

  @NonNull
  public final OptionsPickerLayout itemRaOptionsPickerLayout;

  /**
   * ivFilter, ivGain and ivShutter are declared as AppCompatImageView, while ivScheduleWideHint
   * below is declared as plain ImageView. A layout element with one of the first three IDs must
   * therefore be an AppCompatImageView or a subclass for the cast in bind to pass.
   */
  @NonNull
  public final AppCompatImageView ivFilter;

  @NonNull
  public final AppCompatImageView ivGain;

  @NonNull
  public final ImageView ivScheduleWideHint;

  @NonNull
  public final AppCompatImageView ivShutter;

  @NonNull
  public final LinearLayout llDevice;

  @NonNull
  public final LinearLayout llScheduleWideHint;

  /**
   * llytDecContent and llytRaContent are the LinearLayout containers whose names match the
   * numbered Dec and Ra text views further down. Nothing in this class links them, so any grouping
   * comes only from the layout's nesting.
   */
  @NonNull
  public final LinearLayout llytDecContent;

  @NonNull
  public final LinearLayout llytDes;

  @NonNull
  public final LinearLayout llytManual;

  @NonNull
  public final LinearLayout llytRa;

  @NonNull
  public final LinearLayout llytRaContent;

  @NonNull
  public final LinearLayout llytSelectTarget;

  @NonNull
  public final LinearLayout llytSetParam;

  /**
   * Declared as RelativeLayout even though most fields with the llyt prefix are LinearLayout. The
   * element carrying llyt_target must be a RelativeLayout, or bind fails with a ClassCastException
   * at this lookup.
   */
  @NonNull
  public final RelativeLayout llytTarget;

  @NonNull
  public final LinearLayout llytTargetContent;

  /**
   * ReservationView and ShoAdjustView are widget classes from this project. The lookups cast to
   * these exact types, so the layout must declare these classes or subclasses of them under the
   * matching IDs.
   */
  @NonNull
  public final ReservationView reservationView;

  /**
   * rlytFilter is a ConstraintLayout, while rlytGain and rlytShutter are RelativeLayout. The
   * prefix of a field name therefore does not tell its type; the declaration does.
   */
  @NonNull
  public final ConstraintLayout rlytFilter;

  @NonNull
  public final RelativeLayout rlytGain;

  @NonNull
  public final RelativeLayout rlytShutter;

  /**
   * Two RulerView fields, found under rulerView_gain and rulerView_shutter. As with the picker
   * layouts, pairs of the same type stay in the right fields only because their IDs are distinct
   * and correctly placed.
   */
  @NonNull
  public final RulerView rulerViewGain;

  @NonNull
  public final RulerView rulerViewShutter;

  /**
   * Only the references are held. No adapter or layout manager is attached to either RecyclerView
   * in this class, so callers must set one before a list can show items.
   */
  @NonNull
  public final RecyclerView rvFilter;

  @NonNull
  public final RecyclerView rvTarget;

  /**
   * Declared as the project's CustomScrollView type, unlike innerScrollview, which is a
   * NestedScrollView. The element carrying the scrollView ID must be of this class.
   */
  @NonNull
  public final CustomScrollView scrollView;

  @NonNull
  public final ShoAdjustView shoAdjustView;

  @NonNull
  public final AppCompatTextView tvCameraType;

  /**
   * tvCancel, tvConfirm and tvSave are text views. This class registers no listeners on any view,
   * so all click handling has to be attached by callers after binding.
   */
  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvCometScheduleHint;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvDate;

  /**
   * First of three numbered text views, tvDecContent1 to tvDecContent3. Each is looked up
   * separately, and each has a matching tvDecUnit field below. tvDecSymbol is a further view
   * looked up on its own.
   */
  @NonNull
  public final AppCompatTextView tvDecContent1;

  @NonNull
  public final AppCompatTextView tvDecContent2;

  @NonNull
  public final AppCompatTextView tvDecContent3;

  @NonNull
  public final AppCompatTextView tvDecSymbol;

  @NonNull
  public final AppCompatTextView tvDecUnit1;

  @NonNull
  public final AppCompatTextView tvDecUnit2;

  @NonNull
  public final AppCompatTextView tvDecUnit3;

  @NonNull
  public final AppCompatTextView tvDesTitle;

  @NonNull
  public final AppCompatTextView tvDeviceName;

  @NonNull
  public final AppCompatTextView tvFilter;

  @NonNull
  public final AppCompatTextView tvGain;

  @NonNull
  public final AppCompatTextView tvLoadMore;

  /**
   * The five mosaic text views are independent lookups. Their order in bind follows the field
   * names, not their position on screen.
   */
  @NonNull
  public final AppCompatTextView tvMosaicHorizontal;

  @NonNull
  public final AppCompatTextView tvMosaicMode;

  @NonNull
  public final AppCompatTextView tvMosaicTip;

  @NonNull
  public final AppCompatTextView tvMosaicTitle;

  @NonNull
  public final AppCompatTextView tvMosaicVertical;

  @NonNull
  public final AppCompatTextView tvNoTarget;

  /**
   * tvRaContent1 to tvRaContent3 and tvRaUnit1 to tvRaUnit3 mirror the Dec fields above, with the
   * same numbering and the same AppCompatTextView type. Because of this, the IDs are the only
   * thing that keeps the two sets apart.
   */
  @NonNull
  public final AppCompatTextView tvRaContent1;

  @NonNull
  public final AppCompatTextView tvRaContent2;

  @NonNull
  public final AppCompatTextView tvRaContent3;

  @NonNull
  public final AppCompatTextView tvRaTitle;

  @NonNull
  public final AppCompatTextView tvRaUnit1;

  @NonNull
  public final AppCompatTextView tvRaUnit2;

  @NonNull
  public final AppCompatTextView tvRaUnit3;

  @NonNull
  public final AppCompatTextView tvSave;

  @NonNull
  public final AppCompatTextView tvSetParam;

  @NonNull
  public final AppCompatTextView tvShutter;

  @NonNull
  public final AppCompatTextView tvShutterWarn;

  @NonNull
  public final AppCompatTextView tvSunrise;

  @NonNull
  public final AppCompatTextView tvSunset;

  @NonNull
  public final AppCompatTextView tvTarget;

  @NonNull
  public final AppCompatTextView tvTargetTip;

  @NonNull
  public final AppCompatTextView tvTitleFilter;

  @NonNull
  public final AppCompatTextView tvViewfinderRotation;

  @NonNull
  public final AppCompatTextView tvViewfinderRotationTitle;

  public DialogScheduleDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clytMosaicInfo, @NonNull ConstraintLayout clytParam,
      @NonNull ConstraintLayout clytTargetDetail,
      @NonNull ConstraintLayout clytViewfinderRotationInfo, @NonNull EditText etTarget,
      @NonNull ViewSelectScheduleBinding includeSelectSchedule,
      @NonNull NestedScrollView innerScrollview,
      @NonNull OptionsPickerLayout itemDecOptionsPickerLayout,
      @NonNull OptionsPickerLayout itemRaOptionsPickerLayout, @NonNull AppCompatImageView ivFilter,
      @NonNull AppCompatImageView ivGain, @NonNull ImageView ivScheduleWideHint,
      @NonNull AppCompatImageView ivShutter, @NonNull LinearLayout llDevice,
      @NonNull LinearLayout llScheduleWideHint, @NonNull LinearLayout llytDecContent,
      @NonNull LinearLayout llytDes, @NonNull LinearLayout llytManual, @NonNull LinearLayout llytRa,
      @NonNull LinearLayout llytRaContent, @NonNull LinearLayout llytSelectTarget,
      @NonNull LinearLayout llytSetParam, @NonNull RelativeLayout llytTarget,
      @NonNull LinearLayout llytTargetContent, @NonNull ReservationView reservationView,
      @NonNull ConstraintLayout rlytFilter, @NonNull RelativeLayout rlytGain,
      @NonNull RelativeLayout rlytShutter, @NonNull RulerView rulerViewGain,
      @NonNull RulerView rulerViewShutter, @NonNull RecyclerView rvFilter,
      @NonNull RecyclerView rvTarget, @NonNull CustomScrollView scrollView,
      @NonNull ShoAdjustView shoAdjustView, @NonNull AppCompatTextView tvCameraType,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvCometScheduleHint,
      @NonNull AppCompatTextView tvConfirm, @NonNull AppCompatTextView tvDate,
      @NonNull AppCompatTextView tvDecContent1, @NonNull AppCompatTextView tvDecContent2,
      @NonNull AppCompatTextView tvDecContent3, @NonNull AppCompatTextView tvDecSymbol,
      @NonNull AppCompatTextView tvDecUnit1, @NonNull AppCompatTextView tvDecUnit2,
      @NonNull AppCompatTextView tvDecUnit3, @NonNull AppCompatTextView tvDesTitle,
      @NonNull AppCompatTextView tvDeviceName, @NonNull AppCompatTextView tvFilter,
      @NonNull AppCompatTextView tvGain, @NonNull AppCompatTextView tvLoadMore,
      @NonNull AppCompatTextView tvMosaicHorizontal, @NonNull AppCompatTextView tvMosaicMode,
      @NonNull AppCompatTextView tvMosaicTip, @NonNull AppCompatTextView tvMosaicTitle,
      @NonNull AppCompatTextView tvMosaicVertical, @NonNull AppCompatTextView tvNoTarget,
      @NonNull AppCompatTextView tvRaContent1, @NonNull AppCompatTextView tvRaContent2,
      @NonNull AppCompatTextView tvRaContent3, @NonNull AppCompatTextView tvRaTitle,
      @NonNull AppCompatTextView tvRaUnit1, @NonNull AppCompatTextView tvRaUnit2,
      @NonNull AppCompatTextView tvRaUnit3, @NonNull AppCompatTextView tvSave,
      @NonNull AppCompatTextView tvSetParam, @NonNull AppCompatTextView tvShutter,
      @NonNull AppCompatTextView tvShutterWarn, @NonNull AppCompatTextView tvSunrise,
      @NonNull AppCompatTextView tvSunset, @NonNull AppCompatTextView tvTarget,
      @NonNull AppCompatTextView tvTargetTip, @NonNull AppCompatTextView tvTitleFilter,
      @NonNull AppCompatTextView tvViewfinderRotation,
      @NonNull AppCompatTextView tvViewfinderRotationTitle) {
    this.rootView = rootView;
    this.clytMosaicInfo = clytMosaicInfo;
    this.clytParam = clytParam;
    this.clytTargetDetail = clytTargetDetail;
    this.clytViewfinderRotationInfo = clytViewfinderRotationInfo;
    this.etTarget = etTarget;
    this.includeSelectSchedule = includeSelectSchedule;
    this.innerScrollview = innerScrollview;
    this.itemDecOptionsPickerLayout = itemDecOptionsPickerLayout;
    this.itemRaOptionsPickerLayout = itemRaOptionsPickerLayout;
    this.ivFilter = ivFilter;
    this.ivGain = ivGain;
    this.ivScheduleWideHint = ivScheduleWideHint;
    this.ivShutter = ivShutter;
    this.llDevice = llDevice;
    this.llScheduleWideHint = llScheduleWideHint;
    this.llytDecContent = llytDecContent;
    this.llytDes = llytDes;
    this.llytManual = llytManual;
    this.llytRa = llytRa;
    this.llytRaContent = llytRaContent;
    this.llytSelectTarget = llytSelectTarget;
    this.llytSetParam = llytSetParam;
    this.llytTarget = llytTarget;
    this.llytTargetContent = llytTargetContent;
    this.reservationView = reservationView;
    this.rlytFilter = rlytFilter;
    this.rlytGain = rlytGain;
    this.rlytShutter = rlytShutter;
    this.rulerViewGain = rulerViewGain;
    this.rulerViewShutter = rulerViewShutter;
    this.rvFilter = rvFilter;
    this.rvTarget = rvTarget;
    this.scrollView = scrollView;
    this.shoAdjustView = shoAdjustView;
    this.tvCameraType = tvCameraType;
    this.tvCancel = tvCancel;
    this.tvCometScheduleHint = tvCometScheduleHint;
    this.tvConfirm = tvConfirm;
    this.tvDate = tvDate;
    this.tvDecContent1 = tvDecContent1;
    this.tvDecContent2 = tvDecContent2;
    this.tvDecContent3 = tvDecContent3;
    this.tvDecSymbol = tvDecSymbol;
    this.tvDecUnit1 = tvDecUnit1;
    this.tvDecUnit2 = tvDecUnit2;
    this.tvDecUnit3 = tvDecUnit3;
    this.tvDesTitle = tvDesTitle;
    this.tvDeviceName = tvDeviceName;
    this.tvFilter = tvFilter;
    this.tvGain = tvGain;
    this.tvLoadMore = tvLoadMore;
    this.tvMosaicHorizontal = tvMosaicHorizontal;
    this.tvMosaicMode = tvMosaicMode;
    this.tvMosaicTip = tvMosaicTip;
    this.tvMosaicTitle = tvMosaicTitle;
    this.tvMosaicVertical = tvMosaicVertical;
    this.tvNoTarget = tvNoTarget;
    this.tvRaContent1 = tvRaContent1;
    this.tvRaContent2 = tvRaContent2;
    this.tvRaContent3 = tvRaContent3;
    this.tvRaTitle = tvRaTitle;
    this.tvRaUnit1 = tvRaUnit1;
    this.tvRaUnit2 = tvRaUnit2;
    this.tvRaUnit3 = tvRaUnit3;
    this.tvSave = tvSave;
    this.tvSetParam = tvSetParam;
    this.tvShutter = tvShutter;
    this.tvShutterWarn = tvShutterWarn;
    this.tvSunrise = tvSunrise;
    this.tvSunset = tvSunset;
    this.tvTarget = tvTarget;
    this.tvTargetTip = tvTargetTip;
    this.tvTitleFilter = tvTitleFilter;
    this.tvViewfinderRotation = tvViewfinderRotation;
    this.tvViewfinderRotationTitle = tvViewfinderRotationTitle;
  }

  /**
   * Required by the ViewBinding interface. Returns the same LinearLayout that was passed to the
   * constructor, which is the view a caller attaches or sets as content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience entry point that inflates and binds in one step. A non-null parent is required
   * whenever attachToParent is true, because parent is then used directly to add the view.
   */
  @NonNull
  public static DialogScheduleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always passed as false. With true, LayoutInflater would return parent
    // instead of the inflated root. With false, parent still supplies layout parameters, and the
    // returned view is the layout's own LinearLayout, which bind needs.
    View root = inflater.inflate(LayoutResourceIds.dialog_schedule_detail, parent, false);
    // Attaching by hand after inflation gives the same result as inflating with attachToRoot set
    // to true, while still letting this method keep the inflated root.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh root, so a layout that lacks any required ID fails here with the same
    // NullPointerException that a direct call to bind would raise.
    return bind(root);
  }

  /**
   * Binds a tree that was inflated elsewhere. rootView must be the layout's own root: the lookups
   * search only beneath it, and the final cast needs it to be a LinearLayout.
   */
  @NonNull
  public static DialogScheduleDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its value at the moment of a break is still in
    // scope for building the error message after the block.
    int id;
    // Labeled block used as a single exit for failures. Any break jumps past the return to the
    // error path and skips the remaining lookups. Reaching the end of the block means every lookup
    // succeeded, and the method returns from inside it.
    missingId: {
      // id is assigned before each lookup, so on failure it holds exactly the ID that was not
      // found. For example, if clyt_mosaic_info is present but clyt_param is absent, the break at
      // the second check leaves id equal to ResourceIds.clyt_param.
      id = ResourceIds.clyt_mosaic_info;
      // findChildViewById searches the descendants of rootView and returns null when none of them
      // has the ID. Its generic result is cast to the variable's declared type without a check.
      ConstraintLayout clytMosaicInfo = ViewBindings.findChildViewById(rootView, id);
      if (clytMosaicInfo == null) {
        break missingId;
      }

      id = ResourceIds.clyt_param;
      ConstraintLayout clytParam = ViewBindings.findChildViewById(rootView, id);
      if (clytParam == null) {
        break missingId;
      }

      id = ResourceIds.clyt_target_detail;
      ConstraintLayout clytTargetDetail = ViewBindings.findChildViewById(rootView, id);
      if (clytTargetDetail == null) {
        break missingId;
      }

      id = ResourceIds.clyt_viewfinder_rotation_info;
      ConstraintLayout clytViewfinderRotationInfo = ViewBindings.findChildViewById(rootView, id);
      if (clytViewfinderRotationInfo == null) {
        break missingId;
      }

      id = ResourceIds.et_target;
      EditText etTarget = ViewBindings.findChildViewById(rootView, id);
      if (etTarget == null) {
        break missingId;
      }

      id = ResourceIds.include_select_schedule;
      // Looked up as a plain View, because only the include's root is needed here. The views
      // inside it are resolved by ViewSelectScheduleBinding.
      View includeSelectSchedule = ViewBindings.findChildViewById(rootView, id);
      if (includeSelectSchedule == null) {
        break missingId;
      }
      // Runs only after the include's root was found non-null. The nested binding is created
      // before the later lookups, so if it throws, the remaining IDs in this method are never
      // checked.
      ViewSelectScheduleBinding binding_includeSelectSchedule = ViewSelectScheduleBinding.bind(includeSelectSchedule);

      id = ResourceIds.innerScrollview;
      NestedScrollView innerScrollview = ViewBindings.findChildViewById(rootView, id);
      if (innerScrollview == null) {
        break missingId;
      }

      id = ResourceIds.item_dec_options_picker_layout;
      OptionsPickerLayout itemDecOptionsPickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemDecOptionsPickerLayout == null) {
        break missingId;
      }

      id = ResourceIds.item_ra_options_picker_layout;
      OptionsPickerLayout itemRaOptionsPickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemRaOptionsPickerLayout == null) {
        break missingId;
      }

      id = ResourceIds.iv_filter;
      AppCompatImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = ResourceIds.iv_gain;
      AppCompatImageView ivGain = ViewBindings.findChildViewById(rootView, id);
      if (ivGain == null) {
        break missingId;
      }

      // A few resource names here use camelCase, such as ivScheduleWideHint, llDevice and
      // tvCameraType, while most use snake_case. Each ResourceIds constant must be spelled exactly
      // as the ID in the layout, and the field names do not change either way.
      id = ResourceIds.ivScheduleWideHint;
      ImageView ivScheduleWideHint = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduleWideHint == null) {
        break missingId;
      }

      id = ResourceIds.iv_shutter;
      AppCompatImageView ivShutter = ViewBindings.findChildViewById(rootView, id);
      if (ivShutter == null) {
        break missingId;
      }

      id = ResourceIds.llDevice;
      LinearLayout llDevice = ViewBindings.findChildViewById(rootView, id);
      if (llDevice == null) {
        break missingId;
      }

      id = ResourceIds.llScheduleWideHint;
      LinearLayout llScheduleWideHint = ViewBindings.findChildViewById(rootView, id);
      if (llScheduleWideHint == null) {
        break missingId;
      }

      id = ResourceIds.llyt_dec_content;
      LinearLayout llytDecContent = ViewBindings.findChildViewById(rootView, id);
      if (llytDecContent == null) {
        break missingId;
      }

      id = ResourceIds.llyt_des;
      LinearLayout llytDes = ViewBindings.findChildViewById(rootView, id);
      if (llytDes == null) {
        break missingId;
      }

      id = ResourceIds.llyt_manual;
      LinearLayout llytManual = ViewBindings.findChildViewById(rootView, id);
      if (llytManual == null) {
        break missingId;
      }

      id = ResourceIds.llyt_ra;
      LinearLayout llytRa = ViewBindings.findChildViewById(rootView, id);
      if (llytRa == null) {
        break missingId;
      }

      id = ResourceIds.llyt_ra_content;
      LinearLayout llytRaContent = ViewBindings.findChildViewById(rootView, id);
      if (llytRaContent == null) {
        break missingId;
      }

      id = ResourceIds.llyt_select_target;
      LinearLayout llytSelectTarget = ViewBindings.findChildViewById(rootView, id);
      if (llytSelectTarget == null) {
        break missingId;
      }

      id = ResourceIds.llyt_set_param;
      LinearLayout llytSetParam = ViewBindings.findChildViewById(rootView, id);
      if (llytSetParam == null) {
        break missingId;
      }

      id = ResourceIds.llyt_target;
      RelativeLayout llytTarget = ViewBindings.findChildViewById(rootView, id);
      if (llytTarget == null) {
        break missingId;
      }

      id = ResourceIds.llyt_target_content;
      LinearLayout llytTargetContent = ViewBindings.findChildViewById(rootView, id);
      if (llytTargetContent == null) {
        break missingId;
      }

      // From here to the end, the lookups continue in order of field name. The first absent ID in
      // this order is the one the error reports, even if later IDs are missing too.
      id = ResourceIds.reservation_view;
      ReservationView reservationView = ViewBindings.findChildViewById(rootView, id);
      if (reservationView == null) {
        break missingId;
      }

      id = ResourceIds.rlyt_filter;
      ConstraintLayout rlytFilter = ViewBindings.findChildViewById(rootView, id);
      if (rlytFilter == null) {
        break missingId;
      }

      id = ResourceIds.rlyt_gain;
      RelativeLayout rlytGain = ViewBindings.findChildViewById(rootView, id);
      if (rlytGain == null) {
        break missingId;
      }

      id = ResourceIds.rlyt_shutter;
      RelativeLayout rlytShutter = ViewBindings.findChildViewById(rootView, id);
      if (rlytShutter == null) {
        break missingId;
      }

      id = ResourceIds.rulerView_gain;
      RulerView rulerViewGain = ViewBindings.findChildViewById(rootView, id);
      if (rulerViewGain == null) {
        break missingId;
      }

      id = ResourceIds.rulerView_shutter;
      RulerView rulerViewShutter = ViewBindings.findChildViewById(rootView, id);
      if (rulerViewShutter == null) {
        break missingId;
      }

      id = ResourceIds.rv_filter;
      RecyclerView rvFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvFilter == null) {
        break missingId;
      }

      id = ResourceIds.rv_target;
      RecyclerView rvTarget = ViewBindings.findChildViewById(rootView, id);
      if (rvTarget == null) {
        break missingId;
      }

      id = ResourceIds.scrollView;
      CustomScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.shoAdjustView;
      ShoAdjustView shoAdjustView = ViewBindings.findChildViewById(rootView, id);
      if (shoAdjustView == null) {
        break missingId;
      }

      // A missing tvCameraType stops binding just as any other missing view does. There is no
      // optional view in this class: every lookup breaks on null.
      id = ResourceIds.tvCameraType;
      AppCompatTextView tvCameraType = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraType == null) {
        break missingId;
      }

      id = ResourceIds.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = ResourceIds.tv_comet_schedule_hint;
      AppCompatTextView tvCometScheduleHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCometScheduleHint == null) {
        break missingId;
      }

      id = ResourceIds.tv_confirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = ResourceIds.tv_date;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = ResourceIds.tv_dec_content_1;
      AppCompatTextView tvDecContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDecContent1 == null) {
        break missingId;
      }

      id = ResourceIds.tv_dec_content_2;
      AppCompatTextView tvDecContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDecContent2 == null) {
        break missingId;
      }

      id = ResourceIds.tv_dec_content_3;
      AppCompatTextView tvDecContent3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDecContent3 == null) {
        break missingId;
      }

      id = ResourceIds.tv_dec_symbol;
      AppCompatTextView tvDecSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvDecSymbol == null) {
        break missingId;
      }

      id = ResourceIds.tv_dec_unit_1;
      AppCompatTextView tvDecUnit1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDecUnit1 == null) {
        break missingId;
      }

      id = ResourceIds.tv_dec_unit_2;
      AppCompatTextView tvDecUnit2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDecUnit2 == null) {
        break missingId;
      }

      id = ResourceIds.tv_dec_unit_3;
      AppCompatTextView tvDecUnit3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDecUnit3 == null) {
        break missingId;
      }

      id = ResourceIds.tv_des_title;
      AppCompatTextView tvDesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDesTitle == null) {
        break missingId;
      }

      id = ResourceIds.tvDeviceName;
      AppCompatTextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = ResourceIds.tv_filter;
      AppCompatTextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = ResourceIds.tv_gain;
      AppCompatTextView tvGain = ViewBindings.findChildViewById(rootView, id);
      if (tvGain == null) {
        break missingId;
      }

      id = ResourceIds.tv_load_more;
      AppCompatTextView tvLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadMore == null) {
        break missingId;
      }

      id = ResourceIds.tv_mosaic_horizontal;
      AppCompatTextView tvMosaicHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (tvMosaicHorizontal == null) {
        break missingId;
      }

      id = ResourceIds.tv_mosaic_mode;
      AppCompatTextView tvMosaicMode = ViewBindings.findChildViewById(rootView, id);
      if (tvMosaicMode == null) {
        break missingId;
      }

      id = ResourceIds.tv_mosaic_tip;
      AppCompatTextView tvMosaicTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMosaicTip == null) {
        break missingId;
      }

      id = ResourceIds.tv_mosaic_title;
      AppCompatTextView tvMosaicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMosaicTitle == null) {
        break missingId;
      }

      id = ResourceIds.tv_mosaic_vertical;
      AppCompatTextView tvMosaicVertical = ViewBindings.findChildViewById(rootView, id);
      if (tvMosaicVertical == null) {
        break missingId;
      }

      id = ResourceIds.tv_no_target;
      AppCompatTextView tvNoTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvNoTarget == null) {
        break missingId;
      }

      // The three Ra content lookups run one after another. If tv_ra_content_2 is missing, the
      // content-1 view has already been found but is discarded along with every other local when
      // the break leaves the block.
      id = ResourceIds.tv_ra_content_1;
      AppCompatTextView tvRaContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRaContent1 == null) {
        break missingId;
      }

      id = ResourceIds.tv_ra_content_2;
      AppCompatTextView tvRaContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRaContent2 == null) {
        break missingId;
      }

      id = ResourceIds.tv_ra_content_3;
      AppCompatTextView tvRaContent3 = ViewBindings.findChildViewById(rootView, id);
      if (tvRaContent3 == null) {
        break missingId;
      }

      id = ResourceIds.tv_ra_title;
      AppCompatTextView tvRaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRaTitle == null) {
        break missingId;
      }

      id = ResourceIds.tv_ra_unit_1;
      AppCompatTextView tvRaUnit1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRaUnit1 == null) {
        break missingId;
      }

      id = ResourceIds.tv_ra_unit_2;
      AppCompatTextView tvRaUnit2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRaUnit2 == null) {
        break missingId;
      }

      id = ResourceIds.tv_ra_unit_3;
      AppCompatTextView tvRaUnit3 = ViewBindings.findChildViewById(rootView, id);
      if (tvRaUnit3 == null) {
        break missingId;
      }

      id = ResourceIds.tv_save;
      AppCompatTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = ResourceIds.tv_set_param;
      AppCompatTextView tvSetParam = ViewBindings.findChildViewById(rootView, id);
      if (tvSetParam == null) {
        break missingId;
      }

      id = ResourceIds.tv_shutter;
      AppCompatTextView tvShutter = ViewBindings.findChildViewById(rootView, id);
      if (tvShutter == null) {
        break missingId;
      }

      id = ResourceIds.tv_shutter_warn;
      AppCompatTextView tvShutterWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvShutterWarn == null) {
        break missingId;
      }

      id = ResourceIds.tv_sunrise;
      AppCompatTextView tvSunrise = ViewBindings.findChildViewById(rootView, id);
      if (tvSunrise == null) {
        break missingId;
      }

      id = ResourceIds.tv_sunset;
      AppCompatTextView tvSunset = ViewBindings.findChildViewById(rootView, id);
      if (tvSunset == null) {
        break missingId;
      }

      id = ResourceIds.tv_target;
      AppCompatTextView tvTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvTarget == null) {
        break missingId;
      }

      id = ResourceIds.tv_target_tip;
      AppCompatTextView tvTargetTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetTip == null) {
        break missingId;
      }

      id = ResourceIds.tv_title_filter;
      AppCompatTextView tvTitleFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleFilter == null) {
        break missingId;
      }

      id = ResourceIds.tv_viewfinder_rotation;
      AppCompatTextView tvViewfinderRotation = ViewBindings.findChildViewById(rootView, id);
      if (tvViewfinderRotation == null) {
        break missingId;
      }

      // Last lookup. Only if this one also succeeds does control reach the constructor call below.
      id = ResourceIds.tv_viewfinder_rotation_title;
      AppCompatTextView tvViewfinderRotationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvViewfinderRotationTitle == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast to LinearLayout is the first point where
      // rootView's own type is checked, so a different root type raises a ClassCastException here
      // rather than the missing-ID exception. The arguments are positional: two adjacent views of
      // the same type swapped here would still compile and end up in each other's fields.
      return new DialogScheduleDetailBinding((LinearLayout) rootView, clytMosaicInfo, clytParam,
          clytTargetDetail, clytViewfinderRotationInfo, etTarget, binding_includeSelectSchedule,
          innerScrollview, itemDecOptionsPickerLayout, itemRaOptionsPickerLayout, ivFilter, ivGain,
          ivScheduleWideHint, ivShutter, llDevice, llScheduleWideHint, llytDecContent, llytDes,
          llytManual, llytRa, llytRaContent, llytSelectTarget, llytSetParam, llytTarget,
          llytTargetContent, reservationView, rlytFilter, rlytGain, rlytShutter, rulerViewGain,
          rulerViewShutter, rvFilter, rvTarget, scrollView, shoAdjustView, tvCameraType, tvCancel,
          tvCometScheduleHint, tvConfirm, tvDate, tvDecContent1, tvDecContent2, tvDecContent3,
          tvDecSymbol, tvDecUnit1, tvDecUnit2, tvDecUnit3, tvDesTitle, tvDeviceName, tvFilter,
          tvGain, tvLoadMore, tvMosaicHorizontal, tvMosaicMode, tvMosaicTip, tvMosaicTitle,
          tvMosaicVertical, tvNoTarget, tvRaContent1, tvRaContent2, tvRaContent3, tvRaTitle,
          tvRaUnit1, tvRaUnit2, tvRaUnit3, tvSave, tvSetParam, tvShutter, tvShutterWarn, tvSunrise,
          tvSunset, tvTarget, tvTargetTip, tvTitleFilter, tvViewfinderRotation,
          tvViewfinderRotationTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name of
    // the form package:type/entry, so a missing tv_cancel is reported by name rather than as a raw
    // integer. It throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled by throwing rather than by returning null, so callers never receive a
    // partly bound object. Only the first missing ID is named, even when several views are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
