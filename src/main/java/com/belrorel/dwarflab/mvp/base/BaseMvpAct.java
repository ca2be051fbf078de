/*
 * Adds first-load placeholder handling and optional network monitoring on top of BaseActivity.
 * init, called at the end of BaseActivity.onCreate, runs initView, finds the XLoadingView named by
 * bindLoadingView, and shows LOADING or DISCONNECT depending on current connectivity. It then
 * calls initData unless that placeholder shows DISCONNECT. Subclasses report the result through
 * firstLoadingComplete, and only a non-empty success ends the first-load phase. Until then,
 * connectivity callbacks received while resumed re-show LOADING and call initData again on
 * reconnect, or show DISCONNECT on loss.
 */
package com.belrorel.dwarflab.mvp.base;

import android.os.Bundle;

import com.belrorel.dwarflab.base.IApp;
import com.belrorel.dwarflab.ui.view.loadingView.XLoadingView;
import com.belrorel.dwarflab.ui.view.loadingView.XPage;
import com.belrorel.dwarflab.utils.network.NetStateChangeObserver;
import com.belrorel.dwarflab.utils.network.NetStateChangeReceiver;
import com.belrorel.dwarflab.utils.network.NetworkType;
import com.belrorel.dwarflab.utils.network.NetworkUtil;

/**
 * MVP模式中可直接使用的Activity基类
 */

public abstract class BaseMvpAct extends BaseActivity implements NetStateChangeObserver {
    private XLoadingView xLoadingView;             //layout中的占位视图
    private XPage currentXPage;                    //当前状态XPage
    /**
     * Set true by prepareFirstLoading and cleared only by a successful, non-empty
     * firstLoadingComplete. Once it is false, network callbacks no longer change the placeholder
     * or call initData again.
     */
    private boolean isFirstLoading;                //标志位，默认false则为后台刷新

    /**
     * 需要监测网络时注册网络状态广播
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate, which has already run init and the first initData, so
        // the first request does not wait for this receiver.
        if (isObserveNetwork()) NetStateChangeReceiver.registerReceiver(this);
    }

    /**
     * 优先于 initData()方法 and 权重高于initData()
     */
    @Override
    protected void init() {
        initView();
        prepareFirstLoading();      //初始化首载控件
        // The offline branch needs a placeholder, because prepareFirstLoading sets DISCONNECT only
        // when a loading view was found. For example, in a release build where bindLoadingView
        // returns 0, currentXPage stays LOADING and initData runs.
        if (xLoadingView != null && currentXPage == XPage.DISCONNECT)
            showMessage("You are offline.");
        else
            initData();             //立即请求数据,状态由监听网络后决定
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The observer is attached only while resumed, so connectivity changes during pause or
        // stop do not reach onNetConnected or onNetDisconnected.
        if (isObserveNetwork()) NetStateChangeReceiver.registerObserver(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isObserveNetwork()) NetStateChangeReceiver.unRegisterObserver(this);
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before super.onDestroy runs the base teardown.
        if (isObserveNetwork()) NetStateChangeReceiver.unRegisterReceiver(this);
        super.onDestroy();
    }

    /**
     * 网络连接的会回调此方法，告知连接状态
     *
     * @param networkType 网络类型
     */
    @Override
    public void onNetConnected(NetworkType networkType) {
        // A reported connection is checked with NetworkUtil.ping, and the ping's boolean, not the
        // connection event, is what onNetworkChange receives. A network that fails the ping
        // therefore shows DISCONNECT during the first load.
        NetworkUtil.ping(BaseMvpAct.this, aBoolean -> onNetworkChange(aBoolean, networkType));
    }

    /**
     * 网络断开连接会回调此方法，告知连接状态
     */
    @Override
    public void onNetDisconnected() {
        if (isFirstLoading) changeXPage(XPage.DISCONNECT);
        // Called even after the first load ends, when the base onNetworkChange does nothing, so
        // overriding subclasses still hear of every loss.
        onNetworkChange(false, NetworkType.NETWORK_NO);
    }

    /**
     * 初始化首载时的状态信息
     */
    private void prepareFirstLoading() {
        //debug版本第一次渲染content布局，release版本渲染loading布局，进入页面 OR 监听网络变化时更新状态
        isFirstLoading = true;                                    //初始化标志为首次加载
        // The starting state depends on the build type and is overwritten below whenever a loading
        // view is found, so it stays in effect only for pages without a placeholder.
        if (IApp.isRelease())
            currentXPage = XPage.LOADING;
        else
            currentXPage = XPage.CONTENT;

        if (bindLoadingView() != 0)
            xLoadingView = this.findViewById(bindLoadingView());
        if (xLoadingView != null) {
            // Connectivity at this moment picks LOADING or DISCONNECT, and init reads the result
            // to decide whether to request data.
            if (this.getNetworkType() != NetworkType.NETWORK_NO) changeXPage(XPage.LOADING);
            else changeXPage(XPage.DISCONNECT);
        }
    }

    /**
     * 告诉基类---当前页面首次载入是否成功
     */
    protected void firstLoadingComplete(boolean isLoadSuccess, boolean isDataEmpty) {
        // Without a placeholder or after the first load, nothing happens. For example, success
        // with empty data shows EMPTY but keeps isFirstLoading true, so a later reconnect reloads.
        // A failure shows ERROR when some network exists and DISCONNECT when none does.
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
        // The state is recorded even when no loading view exists, so getCurrentXPage returns the
        // last requested state either way.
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
        // A reconnect requests data again only when a placeholder is present, while a disconnect
        // during the first load records DISCONNECT in either case.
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
     * 初始化通用视图 defaultXPage
     */
    protected abstract void initView();

    /**
     * 绑定占位视图LoadingView
     *
     * @return loadingView id
     */
    protected int bindLoadingView() {
        // Zero means no placeholder: prepareFirstLoading skips the lookup, and all placeholder
        // transitions stay inactive.
        return 0;
    }

    /**
     * 如果设置ture,界面就会被监视所有网络状态的改变
     * 如果监测到状态改变，页面更新至相应状态,除了EMPTY
     *
     * @return true 被监视 false 不被监视
     */
    protected abstract boolean isObserveNetwork();

    /**
     * 初始化本页面所需要请求的数据
     */
    protected abstract void initData();
}
