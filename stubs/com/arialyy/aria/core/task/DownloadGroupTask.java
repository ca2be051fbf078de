/*
 * Stand-in for Aria's DownloadGroupTask (com.arialyy.aria.core.task), not the library: the download of a whole FTP folder.
 */
package com.arialyy.aria.core.task;

import com.arialyy.aria.core.common.TaskEntity;

public class DownloadGroupTask extends AbsTask {

    public DownloadGroupTask(TaskEntity entity) {
        super(entity);
    }
}
