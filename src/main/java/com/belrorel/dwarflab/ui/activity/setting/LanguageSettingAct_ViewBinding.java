/*
 * Wires the views of the language-setting screen to a LanguageSettingAct with ButterKnife, and
 * unwires them later. The constructor finds each view by id under a root view and stores it in the
 * activity's field. The back icon and the three language rows also get a debounced click listener,
 * and every one of those listeners forwards the clicked view to the activity's onViewClicked. The
 * three tick images are stored but get no listener. unbind reverses all of this and may be called
 * once per instance.
 */
package com.belrorel.dwarflab.ui.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrorel.dwarflab.R;

public class LanguageSettingAct_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private LanguageSettingAct target;

  /**
   * unbind nulls the activity's fields before it removes listeners, so it needs these private
   * references. They hold the four views that got a listener.
   */
  private View ivBackView;

  private View itemSimpleChineseView;

  private View itemEnglishView;

  private View itemJapaneseView;

  public LanguageSettingAct_ViewBinding(LanguageSettingAct target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public LanguageSettingAct_ViewBinding(final LanguageSettingAct target, View source) {
    this.target = target;

    View view;
    // ButterKnife puts this text in the error it raises when the id is absent, naming the field
    // and method that needed the view.
    view = Utils.findRequiredView(source, R.id.iv_back_activity_language_setting, "field 'ivBackActivityLanguageSetting' and method 'onViewClicked'");
    target.ivBackActivityLanguageSetting = Utils.castView(view, R.id.iv_back_activity_language_setting, "field 'ivBackActivityLanguageSetting'", ImageView.class);
    ivBackView = view;
    // The back icon and all three rows call the same onViewClicked, which gets the clicked view so
    // it can tell them apart. The debouncing base class drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tick images need no listener, so the lookup and the cast happen in one step.
    target.ivTickSimpleChineseActivityLanguageSetting = Utils.findRequiredViewAsType(source, R.id.iv_tick_simple_chinese_activity_language_setting, "field 'ivTickSimpleChineseActivityLanguageSetting'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_simple_chinese_activity_language_setting, "field 'itemSimpleChineseActivityLanguageSetting' and method 'onViewClicked'");
    target.itemSimpleChineseActivityLanguageSetting = Utils.castView(view, R.id.item_simple_chinese_activity_language_setting, "field 'itemSimpleChineseActivityLanguageSetting'", RelativeLayout.class);
    itemSimpleChineseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTickEnglishActivityLanguageSetting = Utils.findRequiredViewAsType(source, R.id.iv_tick_english_activity_language_setting, "field 'ivTickEnglishActivityLanguageSetting'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_english_activity_language_setting, "field 'itemEnglishActivityLanguageSetting' and method 'onViewClicked'");
    target.itemEnglishActivityLanguageSetting = Utils.castView(view, R.id.item_english_activity_language_setting, "field 'itemEnglishActivityLanguageSetting'", RelativeLayout.class);
    itemEnglishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTickJapaneseActivityLanguageSetting = Utils.findRequiredViewAsType(source, R.id.iv_tick_japanese_activity_language_setting, "field 'ivTickJapaneseActivityLanguageSetting'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_japanese_activity_language_setting, "field 'itemJapaneseActivityLanguageSetting' and method 'onViewClicked'");
    target.itemJapaneseActivityLanguageSetting = Utils.castView(view, R.id.item_japanese_activity_language_setting, "field 'itemJapaneseActivityLanguageSetting'", RelativeLayout.class);
    itemJapaneseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LanguageSettingAct target = this.target;
    // The first call nulls target, so any repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackActivityLanguageSetting = null;
    target.ivTickSimpleChineseActivityLanguageSetting = null;
    target.itemSimpleChineseActivityLanguageSetting = null;
    target.ivTickEnglishActivityLanguageSetting = null;
    target.itemEnglishActivityLanguageSetting = null;
    target.ivTickJapaneseActivityLanguageSetting = null;
    target.itemJapaneseActivityLanguageSetting = null;

    // Removing each listener drops the anonymous object that captured target, so the view no
    // longer keeps the activity reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    itemSimpleChineseView.setOnClickListener(null);
    itemSimpleChineseView = null;
    itemEnglishView.setOnClickListener(null);
    itemEnglishView = null;
    itemJapaneseView.setOnClickListener(null);
    itemJapaneseView = null;
  }
}
