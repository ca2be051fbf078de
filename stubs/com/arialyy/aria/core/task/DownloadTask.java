/*
 * Stand-in for Aria's DownloadTask (com.arialyy.aria.core.task), not the library: one download (HTTP, FTP or SFTP).
 */
package com.arialyy.aria.core.task;

import com.arialyy.aria.core.common.TaskEntity;

public class DownloadTask extends AbsTask {

    public DownloadTask(TaskEntity entity) {
        super(entity);
    }
}
