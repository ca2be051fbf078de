/*
 * Fragment version of the first-load placeholder and network-monitoring logic. init runs initView,
 * finds the XLoadingView inside parentView by bindLoadingView, and shows LOADING or DISCONNECT
 * based on current connectivity. It then calls initData unless that placeholder shows DISCONNECT.
 * firstLoadingComplete moves the placeholder to the reported result, and while the first load is
 * unfinished, connectivity callbacks received between onResume and onPause retry initData or show
 * DISCONNECT. The broadcast receiver is registered on the host activity captured in onCreate and
 * unregistered from that same activity in onDestroy.
 */
package com.belrorel.dwarflab.mvp.base;

import android.app.Activity;
import android.os.Bundle;

import com.belrorel.dwarflab.base.BaseFragment;
import com.belrorel.dwarflab.base.IApp;
import com.belrorel.dwarflab.ui.view.loadingView.XLoadingView;
import com.belrorel.dwarflab.ui.view.loadingView.XPage;
import com.belrorel.dwarflab.utils.network.NetStateChangeObserver;
import com.belrorel.dwarflab.utils.network.NetStateChangeReceiver;
import com.belrorel.dwarflab.utils.network.NetworkType;
import com.belrorel.dwarflab.utils.network.NetworkUtil;

/**
 * MVP框架中的mvp_fragment 封装
 */

public abstract class BaseMvpFm extends BaseFragment implements NetStateChangeObserver {
    private XLoadingView xLoadingView;        //占位视图
    private XPage currentXPage;               //现在XPage
    /**
     * Becomes true in prepareFirstLoading and false only after a non-empty successful load. While
     * it is true, network callbacks may reset the placeholder and call initData again.
     */
    private boolean isFirstLoading;           //标志当前页面是否为首次加载页面
    /**
     * Kept so that onDestroy unregisters the receiver from the same activity it was registered on
     * in onCreate.
     */
    private Activity activity;                //当前Fragment对应的Activity

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getSupportActivity();
        // The receiver is registered on the host activity, not on the fragment, and only the
        // observer below is tied to the fragment.
        if (isObserveNetwork()) NetStateChangeReceiver.registerReceiver(activity);
    }

    @Override
    protected void init() {
        initView();
        prepareFirstLoading();
        // DISCONNECT is set by prepareFirstLoading only when a loading view was found, so a
        // fragment without one always calls initData here.
        if (xLoadingView != null && currentXPage == XPage.DISCONNECT)
            showMessage("You are offline.");
        else
            initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Callbacks reach this fragment only between onResume and onPause.
        if (isObserveNetwork()) NetStateChangeReceiver.registerObserver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isObserveNetwork()) NetStateChangeReceiver.unRegisterObserver(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters from the activity captured in onCreate, matching the registration.
        if (isObserveNetwork()) NetStateChangeReceiver.unRegisterReceiver(activity);
        super.onDestroy();
    }

    @Override
    public void onNetConnected(NetworkType networkType) {
        // The ping result, not the connection event, is passed to onNetworkChange as the connected
        // flag, so a connection that fails the ping counts as offline.
        NetworkUtil.ping(getActivity(), aBoolean -> onNetworkChange(aBoolean, networkType));
    }

    @Override
    public void onNetDisconnected() {
        if (isFirstLoading) changeXPage(XPage.DISCONNECT);
        // Still forwarded after the first load, when the base onNetworkChange ignores it, so
        // subclass overrides see every disconnect.
        onNetworkChange(false, NetworkType.NETWORK_NO);
    }

    /**
     * 初始化首载状态信息
     */
    private void prepareFirstLoading() {
        isFirstLoading = true;                                    //初始化标志为首次加载
        // The build-dependent start state stays in effect only when no loading view is found
        // below.
        if (IApp.isRelease())
            currentXPage = XPage.LOADING;
        else
            currentXPage = XPage.CONTENT;

        // The lookup is scoped to parentView, so the placeholder id must belong to the fragment's
        // own layout. A zero id skips it.
        if (bindLoadingView() != 0) xLoadingView = parentView.findViewById(bindLoadingView());
        if (xLoadingView != null) {
            if (getNetworkType() != NetworkType.NETWORK_NO) changeXPage(XPage.LOADING);
            else changeXPage(XPage.DISCONNECT);
        }
    }

    /**
     * 告诉基类---当前页面首次载入是否成功
     */
    protected void firstLoadingComplete(boolean isLoadSuccess, boolean isDataEmpty) {
        // For example, success with empty data shows EMPTY but keeps the first-load phase open for
        // a retry on reconnect. A failure shows ERROR when some network exists and DISCONNECT when
        // none does.
        if (isFirstLoading && xLoadingView != null) {
            if (isLoadSuccess) {
                if (!isDataEmpty) {
                    isFirstLoading = false;
                    changeXPage(XPage.CONTENT);
                } else changeXPage(XPage.EMPTY);
            } else {
                if (getNetworkType() != NetworkType.NETWORK_NO) changeXPage(XPage.ERROR);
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
        // Connectivity is read through the fragment's context.
        return NetworkUtil.getNetworkType(getContext());
    }

    /**
     * 获取当前XPage的状态信息
     */
    protected XPage getCurrentXPage() {
        return currentXPage;
    }

    /**
     * 根据情况更改Fragment视图信息
     */
    protected void changeXPage(XPage xPage) {
        // currentXPage is updated even when no placeholder exists, and only the display step
        // depends on xLoadingView.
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
        // A reconnect reloads only when a placeholder exists, and a loss during the first load
        // always records DISCONNECT.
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

    protected abstract void initView();

    protected int bindLoadingView() {
        // Zero means the fragment has no placeholder, which disables all of the placeholder
        // transitions.
        return 0;
    }

    protected abstract boolean isObserveNetwork();

    protected abstract void initData();
}
