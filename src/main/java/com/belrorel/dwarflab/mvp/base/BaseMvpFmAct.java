/*
 * Adds first-load placeholder handling and optional network monitoring to BaseFragmentActivity.
 * Its override of init runs initView, looks up the XLoadingView named by bindLoadingView, and
 * shows LOADING or DISCONNECT depending on connectivity at that moment. It then calls initData
 * unless that placeholder shows DISCONNECT. The subclass reports the result through
 * firstLoadingComplete, and only a non-empty success ends the first-load phase. Until then,
 * connectivity callbacks received while resumed re-show LOADING and call initData again on
 * reconnect, or show DISCONNECT on loss.
 */
package com.belrorel.dwarflab.mvp.base;

import android.os.Bundle;

import com.belrorel.dwarflab.base.BaseFragmentActivity;
import com.belrorel.dwarflab.base.IApp;
import com.belrorel.dwarflab.ui.view.loadingView.XLoadingView;
import com.belrorel.dwarflab.ui.view.loadingView.XPage;
import com.belrorel.dwarflab.utils.network.NetStateChangeObserver;
import com.belrorel.dwarflab.utils.network.NetStateChangeReceiver;
import com.belrorel.dwarflab.utils.network.NetworkType;
import com.belrorel.dwarflab.utils.network.NetworkUtil;

/**
 * 带有FragmentSuport的Activity被监视所有网络状态的改变,同时拥有占位加载视图
 */

public abstract class BaseMvpFmAct extends BaseFragmentActivity implements NetStateChangeObserver {
    private XLoadingView xLoadingView;            //layout中的占位view
    private XPage currentXPage;                   //当前状态
    /**
     * Set true in prepareFirstLoading and cleared only by a successful, non-empty
     * firstLoadingComplete. After that, network callbacks leave the placeholder and data alone.
     */
    private boolean isFirstLoading;               //标志位，如果设置ture初始化load占位view,false为后台刷新

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered only when the subclass opts in through isObserveNetwork, and
        // onDestroy checks the same flag before unregistering.
        if (isObserveNetwork()) NetStateChangeReceiver.registerReceiver(this);
    }

    /**
     * 当前activity初始化状态，第一次调用 OR 监听到网络连接时更新状态
     *
     */
    @Override
    protected void init() {
        initView();
        prepareFirstLoading();

        // The DISCONNECT state exists here only if a loading view was found, so without one
        // initData always runs.
        if (xLoadingView != null && currentXPage == XPage.DISCONNECT)
            showMessage("You are offline.");
        else
            initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The observer is attached only while resumed, so changes during pause or stop are not
        // delivered to this activity.
        if (isObserveNetwork()) NetStateChangeReceiver.registerObserver(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isObserveNetwork()) NetStateChangeReceiver.unRegisterObserver(this);
    }

    @Override
    protected void onDestroy() {
        // The receiver is removed before super.onDestroy runs the base teardown.
        if (isObserveNetwork()) NetStateChangeReceiver.unRegisterReceiver(this);
        super.onDestroy();
    }

    @Override
    public void onNetConnected(NetworkType networkType) {
        // NetworkUtil.ping confirms the connection, and its boolean decides whether
        // onNetworkChange treats the page as online.
        NetworkUtil.ping(BaseMvpFmAct.this, aBoolean -> onNetworkChange(aBoolean, networkType));
    }

    @Override
    public void onNetDisconnected() {
        if (isFirstLoading) changeXPage(XPage.DISCONNECT);
        // Forwarded even after the first load, when the base onNetworkChange does nothing, so
        // overriding subclasses still receive each loss.
        onNetworkChange(false, NetworkType.NETWORK_NO);
    }

    /**
     * 初始化首载加载界面
     */
    private void prepareFirstLoading() {
        isFirstLoading = true;                                    //初始化标志为首次加载
        // The build-dependent start value is replaced below when a loading view exists, so it
        // matters only for activities without one.
        if (IApp.isRelease())
            currentXPage = XPage.LOADING;
        else
            currentXPage = XPage.CONTENT;

        // A zero id means no placeholder, and the lookup is skipped.
        if (bindLoadingView() != 0)
            xLoadingView = this.findViewById(bindLoadingView());
        if (xLoadingView != null) {
            // Connectivity now picks LOADING or DISCONNECT, and init uses that choice to decide
            // whether to call initData.
            if (this.getNetworkType() != NetworkType.NETWORK_NO) changeXPage(XPage.LOADING);
            else changeXPage(XPage.DISCONNECT);
        }
    }

    /**
     * 告诉基类---当前页面首次载入是否成功
     */
    protected void firstLoadingComplete(boolean isLoadSuccess, boolean isDataEmpty) {
        // For example, success with empty data shows EMPTY while the first-load phase stays open,
        // so a reconnect retries. A failure shows ERROR with a network and DISCONNECT without one,
        // and nothing happens without a placeholder.
        if (isFirstLoading && xLoadingView != null) {
            if (isLoadSuccess) {
                if (!isDataEmpty) {
                    isFirstLoading = false;
                    changeXPage(XPage.CONTENT);
                } else changeXPage(XPage.EMPTY);
            } else {
                if (this.getNetworkType() != NetworkType.NETWORK_NO) changeXPage(XPage.ERROR);
                else changeXPage(XPage.DISCONNECT);
            }
        }
    }

    /**
     * 获取网络状态
     *
     * @return 网络信息 NetworkType
     */
    protected NetworkType getNetworkType() {
        return NetworkUtil.getNetworkType(this);
    }

    /**
     * 获取当前XPage的状态信息
     *
     */
    protected XPage getCurrentXPage() {
        return currentXPage;
    }

    /**
     * 根据情况更改Activity视图信息
     */
    protected void changeXPage(XPage xPage) {
        // The state is stored before the null check, so getCurrentXPage tracks requests even when
        // nothing is displayed.
        currentXPage = xPage;
        if (xLoadingView != null) {
            switch (xPage) {
                case CONTENT:
                    xLoadingView.showContent();
                    break;
                case LOADING:
                    xLoadingView.showLoading();
                    break;
                case ERROR:
                    xLoadingView.showError();
                    break;
                case DISCONNECT:
                    xLoadingView.showNoNetwork();
                    break;
                case EMPTY:
                    xLoadingView.showEmpty();
                    break;
            }
        }
    }

    /**
     * 当网络状态发生变化时会回调此方法
     *
     * @param isConnected 网络是否连接
     * @param type        网络类型
     */
    protected void onNetworkChange(boolean isConnected, NetworkType type) {
        // A reconnect reloads only when a placeholder exists, and a disconnect during the first
        // load always records DISCONNECT.
        if (isFirstLoading) {
            if (isConnected) {
                if (xLoadingView != null) {
                    changeXPage(XPage.LOADING);
                    initData();
                }
            } else changeXPage(XPage.DISCONNECT);
        }
    }

    @Override
    protected abstract void initInject();

    /**
     * 初始化视图 ohterlayout
     */
    protected abstract void initView();

    /**
     * 绑定布局策层LoadingPage
     *
     * @return layout
     */
    protected int bindLoadingView() {
        // Zero means no placeholder, which keeps all placeholder transitions inactive.
        return 0;
    }

    /**
     * 如果设置ture,界面就会被监视所有网络状态的改变
     * 如果监测到状态改变，页面更新至相应状态
     *
     * @return true 被监视 false 不被监视
     */
    protected abstract boolean isObserveNetwork();

    /**
     * 初始化本页面所需要请求的数据
     */
    protected abstract void initData();
}
