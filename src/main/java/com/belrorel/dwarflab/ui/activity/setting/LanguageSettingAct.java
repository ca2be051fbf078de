/*
 * The activity injects itself through a Dagger component built from the app-wide component and
 * three modules created around it. It reads the stored language from LanguageUtils in both
 * initView and initData and ticks the matching row. Every tap goes through one click handler: the
 * back arrow leaves the screen, and a language row is stored, then ticked, then passed to
 * applyLanguage. The only selection state on screen is the visibility of the three tick images.
 * showTick shows the tick of the row whose language equals its argument, or no tick when none
 * matches.
 */
package com.belrorel.dwarflab.ui.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.IApp;
import com.belrorel.dwarflab.dagger.component.DaggerComComponent;
import com.belrorel.dwarflab.dagger.module.ApiModule;
import com.belrorel.dwarflab.dagger.module.BaseUiModule;
import com.belrorel.dwarflab.dagger.module.ComModule;
import com.belrorel.dwarflab.mvp.com.ComContract;
import com.belrorel.dwarflab.mvp.base.BaseMvpAct;
import com.belrorel.lib_base.utils.LanguageUtils;

import unnamed.AppLanguage;

/**
 * Picks the app language among Simplified Chinese, English and Japanese. The tick marks the saved
 * choice; a tap saves and applies the language, which recreates the open screens.
 */
public class LanguageSettingAct extends BaseMvpAct implements ComContract.View {

    @BindView(R.id.iv_back_activity_language_setting)
    ImageView ivBackActivityLanguageSetting;
    @BindView(R.id.iv_tick_simple_chinese_activity_language_setting)
    ImageView ivTickSimpleChineseActivityLanguageSetting;
    @BindView(R.id.item_simple_chinese_activity_language_setting)
    RelativeLayout itemSimpleChineseActivityLanguageSetting;
    @BindView(R.id.iv_tick_english_activity_language_setting)
    ImageView ivTickEnglishActivityLanguageSetting;
    @BindView(R.id.item_english_activity_language_setting)
    RelativeLayout itemEnglishActivityLanguageSetting;
    @BindView(R.id.iv_tick_japanese_activity_language_setting)
    ImageView ivTickJapaneseActivityLanguageSetting;
    @BindView(R.id.item_japanese_activity_language_setting)
    RelativeLayout itemJapaneseActivityLanguageSetting;

    @Override
    protected void initInject() {
        // The API and UI modules get this activity as their argument, so whatever they provide is
        // tied to this screen. The built component then injects straight into it.
        DaggerComComponent.builder()
                .appComponent(IApp.getAppComponent())
                .apiModule(new ApiModule(this))
                .baseUiModule(new BaseUiModule(this))
                .comModule(new ComModule())
                .build().inject(this);
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_language_setting;
    }

    @Override
    protected boolean getStatusBarDarkMode() {
        return false;
    }

    @Override
    protected boolean getFullScreen() {
        return false;
    }

    @Override
    protected boolean isObserveNetwork() {
        return false;
    }

    @Override
    protected void initView() {
        showTick(LanguageUtils.INSTANCE.getLanguageType());
    }

    @Override
    protected void initData() {
        showTick(LanguageUtils.INSTANCE.getLanguageType());
    }

    @Override
    public void actionSuccess(Object data, int actionFlag) {
        // This screen starts no common action, so no result arrives here.
    }

    @Override
    public void actionError(String error, int actionFlag) {
        // Errors from the common contract become a message on screen, and nothing is retried.
        showMessage(error);
    }

    private void showTick(AppLanguage language) {
        // INVISIBLE rather than GONE keeps each tick's space, so the rows do not shift when the
        // choice moves.
        ivTickSimpleChineseActivityLanguageSetting.setVisibility(language == AppLanguage.ZH ? View.VISIBLE : View.INVISIBLE);
        ivTickEnglishActivityLanguageSetting.setVisibility(language == AppLanguage.EN ? View.VISIBLE : View.INVISIBLE);
        ivTickJapaneseActivityLanguageSetting.setVisibility(language == AppLanguage.JA ? View.VISIBLE : View.INVISIBLE);
    }

    @OnClick({R.id.iv_back_activity_language_setting, R.id.item_simple_chinese_activity_language_setting,
            R.id.item_english_activity_language_setting, R.id.item_japanese_activity_language_setting})
    public void onViewClicked(View view) {
        int id = view.getId();
        // The back arrow returns early, so it never reaches the language mapping below.
        if (id == R.id.iv_back_activity_language_setting) {
            onBackPressed();
            return;
        }
        // An id that is neither the Chinese nor the English row maps to Japanese. Only the three
        // rows and the back arrow are bound here, so that case is the Japanese row. For example,
        // tapping the English row gives EN, which is saved, ticked and applied.
        AppLanguage language = id == R.id.item_simple_chinese_activity_language_setting ? AppLanguage.ZH
                : id == R.id.item_english_activity_language_setting ? AppLanguage.EN : AppLanguage.JA;
        // The choice is stored before it is applied. The tick then moves at once, so the screen
        // shows the new choice before applyLanguage runs.
        LanguageUtils.INSTANCE.saveLanguageType(language);
        showTick(language);
        LanguageUtils.INSTANCE.applyLanguage(language, this);
    }
}
