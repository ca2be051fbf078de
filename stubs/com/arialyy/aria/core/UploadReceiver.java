/*
 * Part of the Aria stand-in (com.arialyy.aria.core), not the library: what Aria.upload(obj)
 * returns — registers obj for upload events and starts SFTP uploads. An upload's key is its local
 * file path.
 */
package com.arialyy.aria.core;

import com.arialyy.aria.core.common.SFtpOption;
import com.arialyy.aria.core.common.TaskEntity;
import com.arialyy.aria.core.task.UploadTask;

public class UploadReceiver {

    private final Object obj;

    UploadReceiver(Object obj) {
        this.obj = obj;
    }

    public void register() {
        Aria.register(obj, Aria.UPLOAD);
    }

    public SftpUploadTarget loadFtp(String filePath) {
        return new SftpUploadTarget(filePath);
    }

    public static class SftpUploadTarget {
        private final String filePath;
        private String uploadUrl;
        private SFtpOption option = new SFtpOption();
        private boolean ignoreOccupy;

        SftpUploadTarget(String filePath) {
            this.filePath = filePath;
        }

        /** scheme://host:port/remote-folder; the file keeps its name there. */
        public SftpUploadTarget setUploadUrl(String url) {
            uploadUrl = url;
            return this;
        }

        public SftpUploadTarget sftpOption(SFtpOption option) {
            this.option = option;
            return this;
        }

        public SftpUploadTarget ignoreFilePathOccupy() {
            ignoreOccupy = true;
            return this;
        }

        public long create() {
            UploadTask task = new UploadTask(new TaskEntity(filePath, filePath));
            String url = uploadUrl;
            SFtpOption login = option;
            return Aria.start(Aria.UPLOAD, task, ignoreOccupy,
                    (t, progress) -> Transfers.sftpUpload(url, login, t.getEntity(), progress));
        }
    }
}
