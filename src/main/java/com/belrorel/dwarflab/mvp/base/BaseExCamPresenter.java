/*
 * Presenter contract for camera screens. The view forwards its lifecycle callbacks, activity
 * results and saved-state bundles to it, along with camera button actions (photo and record start
 * by device index, record stop) and bus events.
 */
package com.belrorel.dwarflab.mvp.base;

import android.content.Intent;
import android.os.Bundle;

import com.belrorel.dwarflab.models.event.ComEvent;

public interface BaseExCamPresenter extends BasePresenter {
    /**
     * 对应页面声明周期
     */
    void onViewCreated();
    void onStart();
    void onResume();
    void onPause();
    void onStop();
    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onSaveInstanceState(Bundle outState);
    void onRestoreInstanceState(Bundle savedInstanceState);

    /**
     * 处理照相机按钮事件
     */
    void takePhoto(int deviceIndex);
    void startRecord(int deviceIndex);
    void stopRecord();

    /**
     * 接收事件消息
     */
    void onMessageEvent(ComEvent comEvent);
}
