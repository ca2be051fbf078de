/*
 * The url and title fields, read from the start bundle, feed the title bar and the page load. The
 * loading view named by bindLoadingView is closed through firstLoadingComplete once the web client
 * reports a finished page.
 */
package com.belrorel.dwarflab.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.IApp;
import com.belrorel.dwarflab.dagger.component.activity.DaggerActComWebComponent;
import com.belrorel.dwarflab.dagger.module.BaseUiModule;
import com.belrorel.dwarflab.manager.DialogManager;
import com.belrorel.dwarflab.mvp.act.comWebAct.ComWebActContract;
import com.belrorel.dwarflab.mvp.base.BaseMvpAct;
import com.belrorel.dwarflab.ui.view.loadingView.XLoadingView;

import javax.inject.Inject;

/**
 * Shows one web page (the terms, the privacy policy) under a title bar. ActivityIntentManager
 * passes the page's "url" and "title" in the start bundle.
 */
public class ComWebAct extends BaseMvpAct implements ComWebActContract.View {

    @Inject
    DialogManager dialogManager;

    @BindView(R.id.iv_back_activity_com_web)
    ImageView ivBackActivityComWeb;
    @BindView(R.id.tv_title_activity_com_web)
    TextView tvTitleActivityComWeb;
    @BindView(R.id.wv_activity_com_web)
    WebView wvActivityComWeb;
    @BindView(R.id.xlv_activity_com_web)
    XLoadingView xlvActivityComWeb;
    @BindView(R.id.item_header_activity_com_web)
    RelativeLayout itemHeaderActivityComWeb;

    private String url;
    private String title;

    @Override
    protected void initInject() {
        // The component is built from the app component and a BaseUiModule for this activity;
        // inject then fills dialogManager.
        DaggerActComWebComponent.builder()
                .appComponent(IApp.getAppComponent())
                .baseUiModule(new BaseUiModule(this))
                .build().inject(this);
    }

    @Override
    protected void initDataFromBundle(Bundle bundle) {
        // Bundle.getString yields null for a missing key, so url and title may both be null from
        // here on.
        url = bundle.getString("url");
        title = bundle.getString("title");
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_com_web;
    }

    @Override
    protected int bindLoadingView() {
        return R.id.xlv_activity_com_web;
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
        return true;
    }

    @Override
    protected void initView() {
        tvTitleActivityComWeb.setText(title);
        // JavaScript is switched on so scripted pages render; the client set next keeps link
        // navigation inside this view instead of handing it to another app.
        wvActivityComWeb.getSettings().setJavaScriptEnabled(true);
        wvActivityComWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String finishedUrl) {
                // This fires for every finished page, including pages opened later inside the
                // view, so firstLoadingComplete can be called more than once.
                firstLoadingComplete(true, false);
            }
        });
    }

    @Override
    protected void initData() {
        // With no url the view stays blank while the title is still shown.
        if (url != null) wvActivityComWeb.loadUrl(url);
    }

    @OnClick({R.id.iv_back_activity_com_web, R.id.wv_activity_com_web})
    public void onViewClicked(View view) {
        // Clicks on the web view also reach this method but match no branch; the back icon goes
        // through onBackPressed, so in-page history is stepped back first.
        if (view.getId() == R.id.iv_back_activity_com_web) onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Steps back through the pages opened inside the view before leaving the screen.
        if (wvActivityComWeb.canGoBack()) wvActivityComWeb.goBack();
        else super.onBackPressed();
    }
}
