/*
 * Stand-in for Aria's UploadTask (com.arialyy.aria.core.task), not the library: one SFTP upload.
 */
package com.arialyy.aria.core.task;

import com.arialyy.aria.core.common.TaskEntity;

public class UploadTask extends AbsTask {

    public UploadTask(TaskEntity entity) {
        super(entity);
    }
}
