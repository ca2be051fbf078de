/*
 * Forwards Aria upload callbacks (wait, pre, start, running, resume, stop, cancel, fail and
 * complete) to the matching handlers of StaOtaUpgradeAct. setListener must be given the activity
 * before any callback arrives, because each method calls through obj and the cast rejects any
 * other object type. Java picks the activity's UploadTask overloads of onPre, running, taskFail
 * and taskComplete from the argument type, keeping them apart from the download versions.
 */
package com.belrorel.dwarflab.ui.activity.setting;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.UploadTask;

public final class StaOtaUpgradeAct$$UploadListenerProxy extends AptNormalTaskListener<UploadTask> {
    private StaOtaUpgradeAct obj;

    public void setListener(final Object obj) {
        this.obj = (StaOtaUpgradeAct) obj;
    }

    public void onWait(final UploadTask task) {
        obj.onWait(task);
    }

    public void onTaskFail(final UploadTask task, Exception ex) {
        obj.taskFail(task, ex);
    }

    public void onTaskStop(final UploadTask task) {
        obj.taskStop(task);
    }

    public void onPre(final UploadTask task) {
        obj.onPre(task);
    }

    public void onTaskCancel(final UploadTask task) {
        obj.taskCancel(task);
    }

    public void onTaskRunning(final UploadTask task) {
        obj.running(task);
    }

    public void onTaskComplete(final UploadTask task) {
        obj.taskComplete(task);
    }

    public void onTaskStart(final UploadTask task) {
        obj.taskStart(task);
    }

    public void onTaskResume(final UploadTask task) {
        obj.taskResume(task);
    }
}
