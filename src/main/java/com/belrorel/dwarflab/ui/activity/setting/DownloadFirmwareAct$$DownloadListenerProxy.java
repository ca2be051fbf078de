/*
 * Routes download task events to a DownloadFirmwareAct. setListener stores the activity, and the
 * fail, running and complete callbacks each forward the DownloadTask to the matching annotated
 * method, so setListener must be called before any of them.
 */
package com.belrorel.dwarflab.ui.activity.setting;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class DownloadFirmwareAct$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
  private DownloadFirmwareAct obj;

  @Override public void onTaskFail(final DownloadTask task, Exception e) {
    obj.taskFail(task, e);
  }

  @Override public void onTaskRunning(final DownloadTask task) {
    obj.running(task);
  }

  @Override public void onTaskComplete(final DownloadTask task) {
    obj.taskComplete(task);
  }

  @Override public void setListener(final Object obj) {
    this.obj = (DownloadFirmwareAct) obj;
  }
}
