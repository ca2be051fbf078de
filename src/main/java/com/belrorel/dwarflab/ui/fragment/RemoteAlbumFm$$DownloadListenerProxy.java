/*
 * Forwards only the running and complete events of single-file Aria downloads to a RemoteAlbumFm,
 * which setListener must supply before any event arrives.
 */
package com.belrorel.dwarflab.ui.fragment;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

/**
* <pre>
*     desc   : 任务下载监听代理类
* </pre>
*/
 public final class RemoteAlbumFm$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {

  private RemoteAlbumFm obj;

  @Override
  public void onTaskRunning(final DownloadTask task) {
     obj.running(task);
  }

  @Override
  public void onTaskComplete(final DownloadTask task) {
     obj.taskComplete(task);
  }

  @Override
  public void setListener(final Object obj) {
    this.obj = (RemoteAlbumFm) obj;
  }
}
