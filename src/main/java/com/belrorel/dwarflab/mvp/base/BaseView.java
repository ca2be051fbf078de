package com.belrorel.dwarflab.mvp.base;

import android.content.Context;
import android.view.View;

/**
 * V - P - M 模式中的V层接口
 */

public interface BaseView {
    /**
     * Contract a presenter uses to reach its page. BaseActivity implements it by returning itself
     * as the Context.
     */
    Context getContext();

    /**
     * 显示信息
     */
    void showMessage(String str);

    /**
     * 显示弹框
     */
    void showLoading(String msg);

    /**
     * 隐藏弹框
     */
    void dismissLoading();

    /**
     * 错误处理
     */
    void onError(Exception e, boolean isShowMsg, boolean showBugly);

    /**
     * findViewById
     * reference from{@link android.app.Activity#findViewById(int)}
     * @param id id
     * @return view
     */
    <T extends View> T getViewById(int id);
}
