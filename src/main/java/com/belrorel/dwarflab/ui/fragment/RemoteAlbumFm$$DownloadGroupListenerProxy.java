/*
 * Passes task-group download events from the Aria scheduler on to a RemoteAlbumFm, one override
 * per event, each calling the fragment method with the same purpose. setListener has to supply the
 * fragment before any event arrives, because until then every forward would use a null field.
 */
package com.belrorel.dwarflab.ui.fragment;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadGroupTask;

/**
* <pre>
*     desc   : 任务组下载监听代理类
* </pre>
*/
 public final class RemoteAlbumFm$$DownloadGroupListenerProxy extends AptNormalTaskListener<DownloadGroupTask> {

  private RemoteAlbumFm obj;

  @Override
  public void onPre(final DownloadGroupTask task) {
     obj.onPre(task);
  }

  @Override
  public void onTaskPre(final DownloadGroupTask task) {
     obj.onTaskPre(task);
  }

  @Override
  public void onTaskStart(final DownloadGroupTask task) {
     obj.taskStart(task);
  }

  @Override
  public void onTaskRunning(final DownloadGroupTask task) {
     obj.running(task);
  }

  @Override
  public void onTaskStop(final DownloadGroupTask task) {
     obj.taskStop(task);
  }

  @Override
  public void onTaskCancel(final DownloadGroupTask task) {
     obj.taskCancel(task);
  }

  @Override
  public void onTaskFail(final DownloadGroupTask task, Exception e) {
     // Only the task is passed on, because the fragment's group-failure method takes no exception.
     obj.taskFail(task);
  }

  @Override
  public void onTaskResume(final DownloadGroupTask task) {
     obj.taskResume(task);
  }

  @Override
  public void onTaskComplete(final DownloadGroupTask task) {
     obj.taskComplete(task);
  }

  @Override
  public void setListener(final Object obj) {
    // The cast requires the listener object to be a RemoteAlbumFm.
    this.obj = (RemoteAlbumFm) obj;
  }
}
