/*
 * Forwards each upload-task callback from the Aria scheduler to the matching package-private
 * handler on an ExCamExpansionAct, without changing arguments. setListener must have run before
 * any callback arrives, because every override dereferences obj and would throw
 * NullPointerException while it is unset.
 */
package com.belrorel.dwarflab.ui.activity.setting;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.UploadTask;

/**
 * Apt代理类
 * 该类不要混淆
 */
public final class ExCamExpansionAct$$UploadListenerProxy
    extends AptNormalTaskListener<UploadTask> {
  /**
   * Assigned only in setListener; the cast there throws ClassCastException if any other listener
   * type is passed.
   */
  private ExCamExpansionAct obj;

  @Override
  public void onWait(final UploadTask task) {
    obj.onWait(task);
  }

  @Override
  public void onTaskFail(final UploadTask task, final Exception e) {
    obj.taskFail(task, e);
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

  @Override
  public void setListener(final Object obj) {
    this.obj = (ExCamExpansionAct) obj;
  }
}
