/*
 * Gives typed access to the views of the schedule-create dialog layout, so callers use fields
 * instead of looking each view up by id. inflate builds the layout from its resource and passes
 * the root to bind. bind finds each required child by id in a fixed order and then calls the
 * constructor with all of them. The location section is wrapped in its own ViewLocationSetBinding,
 * built from the view found under include_location. If any lookup comes back null, bind throws at
 * that id, so it returns a binding only when all twenty-six child references were found.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.calendar.CalendarSectionView;
import com.belrorel.dwarflab.ui.widget.edittext.ClearEditText;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class DialogScheduleCreateBinding implements ViewBinding {
  /**
   * bind casts the root it receives to LinearLayout, so a layout whose top element is another type
   * fails there with a ClassCastException.
   */
  public final LinearLayout rootView;

  public final CalendarSectionView calendarSectionView;

  public final ConstraintLayout clytCalendarSunset;

  public final ClearEditText etName;

  /**
   * This is a nested binding made from the view with id include_location, not the view itself.
   */
  public final ViewLocationSetBinding includeLocation;

  public final AppCompatImageView ivDate;

  public final AppCompatImageView ivName;

  public final View lineView;

  public final LinearLayout llytEtName;

  public final LinearLayout llytLocation;

  public final ConstraintLayout llytSetDate;

  public final RelativeLayout rlytCalendar;

  public final ScrollView scrollview;

  public final TextView tvCancel;

  public final TextView tvDate;

  public final TextView tvDateTitle;

  public final TextView tvInputName;

  public final TextView tvLocation;

  public final TextView tvName;

  public final TextView tvNum;

  public final TextView tvSave;

  public final TextView tvSunriseDate;

  public final TextView tvSunriseTime;

  public final TextView tvSunsetDate;

  public final TextView tvSunsetTime;

  public final TextView tvSunsetTip;

  public final View viewLine;

  /**
   * Stores the given references as they are, with no null checks; bind is the path that checks
   * each one is non-null first.
   */
  public DialogScheduleCreateBinding(LinearLayout rootView,
      CalendarSectionView calendarSectionView,
      ConstraintLayout clytCalendarSunset, ClearEditText etName,
      ViewLocationSetBinding includeLocation, AppCompatImageView ivDate,
      AppCompatImageView ivName, View lineView,
      LinearLayout llytEtName, LinearLayout llytLocation,
      ConstraintLayout llytSetDate, RelativeLayout rlytCalendar,
      ScrollView scrollview, TextView tvCancel, TextView tvDate,
      TextView tvDateTitle, TextView tvInputName, TextView tvLocation,
      TextView tvName, TextView tvNum, TextView tvSave,
      TextView tvSunriseDate, TextView tvSunriseTime,
      TextView tvSunsetDate, TextView tvSunsetTime,
      TextView tvSunsetTip, View viewLine) {
    this.rootView = rootView;
    this.calendarSectionView = calendarSectionView;
    this.clytCalendarSunset = clytCalendarSunset;
    this.etName = etName;
    this.includeLocation = includeLocation;
    this.ivDate = ivDate;
    this.ivName = ivName;
    this.lineView = lineView;
    this.llytEtName = llytEtName;
    this.llytLocation = llytLocation;
    this.llytSetDate = llytSetDate;
    this.rlytCalendar = rlytCalendar;
    this.scrollview = scrollview;
    this.tvCancel = tvCancel;
    this.tvDate = tvDate;
    this.tvDateTitle = tvDateTitle;
    this.tvInputName = tvInputName;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
    this.tvNum = tvNum;
    this.tvSave = tvSave;
    this.tvSunriseDate = tvSunriseDate;
    this.tvSunriseTime = tvSunriseTime;
    this.tvSunsetDate = tvSunsetDate;
    this.tvSunsetTime = tvSunsetTime;
    this.tvSunsetTip = tvSunsetTip;
    this.viewLine = viewLine;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is passed to the inflater so the root gets layout parameters that suit that parent,
   * but the inflater is told not to attach it. addView attaches it afterwards, and only when
   * attachToParent is true. parent may be null only when attachToParent is false, since otherwise
   * addView is called on it.
   */
  public static DialogScheduleCreateBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResourceIds.dialog_schedule_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The new root goes through the same id checks as a view inflated elsewhere, so a layout that
    // lacks a required id fails here too.
    return bind(root);
  }

  /**
   * Each required view is looked up among rootView's descendants with
   * ViewBindings.findChildViewById, in field order, and id is set before every lookup. The labeled
   * block returns the finished binding on success. A null result breaks out with id still holding
   * that lookup, and the code after the block turns it into an exception. Example: if et_name is
   * missing, the two lookups before it succeed and id holds ResourceIds.et_name at the break. The
   * message then names that resource even if later views are missing too.
   */
  public static DialogScheduleCreateBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = ResourceIds.calendarSectionView;
      CalendarSectionView calendarSectionView = ViewBindings.findChildViewById(rootView, id);
      if (calendarSectionView == null) {
        break missingId;
      }

      id = ResourceIds.clyt_calendar_sunset;
      ConstraintLayout clytCalendarSunset = ViewBindings.findChildViewById(rootView, id);
      if (clytCalendarSunset == null) {
        break missingId;
      }

      id = ResourceIds.et_name;
      ClearEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = ResourceIds.include_location;
      // Found as a plain View because only its presence is checked here; the typed wrapper comes
      // from the nested bind call below.
      View includeLocation = ViewBindings.findChildViewById(rootView, id);
      if (includeLocation == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any failure inside the nested binding surfaces ahead
      // of the checks for views listed after it.
      ViewLocationSetBinding binding_includeLocation = ViewLocationSetBinding.bind(includeLocation);

      id = ResourceIds.iv_date;
      AppCompatImageView ivDate = ViewBindings.findChildViewById(rootView, id);
      if (ivDate == null) {
        break missingId;
      }

      id = ResourceIds.iv_name;
      AppCompatImageView ivName = ViewBindings.findChildViewById(rootView, id);
      if (ivName == null) {
        break missingId;
      }

      id = ResourceIds.line_view;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = ResourceIds.llyt_et_name;
      LinearLayout llytEtName = ViewBindings.findChildViewById(rootView, id);
      if (llytEtName == null) {
        break missingId;
      }

      id = ResourceIds.llyt_location;
      LinearLayout llytLocation = ViewBindings.findChildViewById(rootView, id);
      if (llytLocation == null) {
        break missingId;
      }

      id = ResourceIds.llyt_set_date;
      ConstraintLayout llytSetDate = ViewBindings.findChildViewById(rootView, id);
      if (llytSetDate == null) {
        break missingId;
      }

      id = ResourceIds.rlyt_calendar;
      RelativeLayout rlytCalendar = ViewBindings.findChildViewById(rootView, id);
      if (rlytCalendar == null) {
        break missingId;
      }

      id = ResourceIds.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = ResourceIds.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = ResourceIds.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = ResourceIds.tv_date_title;
      TextView tvDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTitle == null) {
        break missingId;
      }

      id = ResourceIds.tv_input_name;
      TextView tvInputName = ViewBindings.findChildViewById(rootView, id);
      if (tvInputName == null) {
        break missingId;
      }

      id = ResourceIds.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = ResourceIds.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = ResourceIds.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = ResourceIds.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = ResourceIds.tv_sunrise_date;
      TextView tvSunriseDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSunriseDate == null) {
        break missingId;
      }

      id = ResourceIds.tv_sunrise_time;
      TextView tvSunriseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSunriseTime == null) {
        break missingId;
      }

      id = ResourceIds.tv_sunset_date;
      TextView tvSunsetDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSunsetDate == null) {
        break missingId;
      }

      id = ResourceIds.tv_sunset_time;
      TextView tvSunsetTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSunsetTime == null) {
        break missingId;
      }

      id = ResourceIds.tv_sunset_tip;
      TextView tvSunsetTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSunsetTip == null) {
        break missingId;
      }

      id = ResourceIds.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The lookups above search only below rootView, so nothing has checked the root's own type
      // before this cast.
      return new DialogScheduleCreateBinding((LinearLayout) rootView, calendarSectionView,
          clytCalendarSunset, etName, binding_includeLocation, ivDate, ivName, lineView, llytEtName,
          llytLocation, llytSetDate, rlytCalendar, scrollview, tvCancel, tvDate, tvDateTitle,
          tvInputName, tvLocation, tvName, tvNum, tvSave, tvSunriseDate, tvSunriseTime,
          tvSunsetDate, tvSunsetTime, tvSunsetTip, viewLine);
    }
    // Reached only through a break, so id is the resource of the first missing view.
    // getResourceName turns it into a readable name for the message, and it throws
    // Resources.NotFoundException itself if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers cannot receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
