/*
 * Forwards each Aria upload callback for an UploadTask to the matching handler on an
 * OTAUpgradeAct, for example onTaskRunning to running and onTaskFail to taskFail. The activity's
 * upload progress, failure and completion logic therefore runs from Aria's events.
 */
package com.belrorel.dwarflab.ui.activity.setting;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.UploadTask;

public final class OTAUpgradeAct$$UploadListenerProxy extends AptNormalTaskListener<UploadTask> {
  private OTAUpgradeAct obj;

  @Override
  public void onWait(final UploadTask task) {
    obj.onWait(task);
  }

  @Override
  public void onTaskFail(final UploadTask task, Exception e) {
    obj.taskFail(task,e);
  }

  @Override
  public void onTaskStop(final UploadTask task) {
    obj.taskStop(task);
  }

  @Override
  public void onPre(final UploadTask task) {
    obj.onPre(task);
  }

  @Override
  public void onTaskCancel(final UploadTask task) {
    obj.taskCancel(task);
  }

  @Override
  public void onTaskRunning(final UploadTask task) {
    obj.running(task);
  }

  @Override
  public void onTaskComplete(final UploadTask task) {
    obj.taskComplete(task);
  }

  @Override
  public void onTaskStart(final UploadTask task) {
    obj.taskStart(task);
  }

  @Override
  public void onTaskResume(final UploadTask task) {
    obj.taskResume(task);
  }

  /**
   * Stores the receiving activity. The cast throws ClassCastException for any other type, and obj
   * must be set before the first callback or that callback hits a null reference.
   */
  @Override
  public void setListener(final Object obj) {
    this.obj = (OTAUpgradeAct) obj;
  }
}
