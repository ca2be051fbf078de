package com.belrorel.dwarflab.net.http;

/**
 * 网络请求回调桥梁
 *
 */
public interface NetTaskCallBack {

    /**
     * Called before the request is subscribed, on the thread that starts it.
     */
    void onPre();

    /**
     *
     * @param result 正确结果，转化为
     *              {@link NBaseBean} 即成功，可根据对应情况进行下一步操作
     *              {@link NBaseBean}失败，直接提示{@link NBaseBean#message}信息
     *              不是{@link NBaseBean}的均是错误异常，可能是网络或者是json解析异常，直接展示
     * @param target 网络异常
     */
    void onDone(Object result, Throwable target);
}
