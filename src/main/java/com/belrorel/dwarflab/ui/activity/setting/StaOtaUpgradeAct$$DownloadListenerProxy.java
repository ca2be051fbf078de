/*
 * Forwards Aria download callbacks (pre, running, fail, complete) to the matching UploadTask-free
 * handlers of StaOtaUpgradeAct. setListener must run before any callback arrives, since each one
 * calls through obj, and an object of another type fails the cast.
 */
package com.belrorel.dwarflab.ui.activity.setting;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class StaOtaUpgradeAct$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
    private StaOtaUpgradeAct obj;

    public void setListener(final Object obj) {
        this.obj = (StaOtaUpgradeAct) obj;
    }

    public void onTaskFail(final DownloadTask task, Exception ex) {
        obj.taskFail(task, ex);
    }

    public void onPre(final DownloadTask task) {
        obj.onPre(task);
    }

    public void onTaskRunning(final DownloadTask task) {
        obj.running(task);
    }

    public void onTaskComplete(final DownloadTask task) {
        obj.taskComplete(task);
    }
}
