/*
 * Part of the Aria stand-in (com.arialyy.aria.core), not the library: what Aria.download(obj)
 * returns — registers obj for download events and starts downloads.
 */
package com.arialyy.aria.core;

import com.arialyy.aria.core.common.FtpOption;
import com.arialyy.aria.core.common.SFtpOption;
import com.arialyy.aria.core.common.TaskEntity;
import com.arialyy.aria.core.task.DownloadGroupTask;
import com.arialyy.aria.core.task.DownloadTask;

public class DownloadReceiver {

    private final Object obj;

    DownloadReceiver(Object obj) {
        this.obj = obj;
    }

    /**
     * Targets are held through weak references and dropped once collected; this stub has no
     * unRegister, whereas Aria's receiver offers one.
     */
    public void register() {
        Aria.register(obj, Aria.DOWNLOAD);
        Aria.register(obj, Aria.DOWNLOAD_GROUP);
    }

    /** An HTTP(S) download. */
    public HttpTarget load(String url) {
        return new HttpTarget(url);
    }

    /** A download of one file over FTP (option) or SFTP (sftpOption). */
    public FtpTarget loadFtp(String url) {
        return new FtpTarget(url);
    }

    /** A download of every file of an FTP folder, as one group task. */
    public FtpDirTarget loadFtpDir(String url) {
        return new FtpDirTarget(url);
    }

    public static class HttpTarget {
        private final String url;
        private String filePath;
        private boolean ignoreOccupy;

        HttpTarget(String url) {
            this.url = url;
        }

        public HttpTarget setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public HttpTarget ignoreFilePathOccupy() {
            ignoreOccupy = true;
            return this;
        }

        public long create() {
            DownloadTask task = new DownloadTask(new TaskEntity(url, filePath));
            return Aria.start(Aria.DOWNLOAD, task, ignoreOccupy,
                    (t, progress) -> Transfers.httpDownload(url, t.getEntity(), progress));
        }
    }

    public static class FtpTarget {
        private final String url;
        private String filePath;
        private FtpOption ftpOption;
        private SFtpOption sftpOption;
        private boolean ignoreOccupy;

        FtpTarget(String url) {
            this.url = url;
        }

        public FtpTarget setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public FtpTarget option(FtpOption option) {
            ftpOption = option;
            return this;
        }

        public FtpTarget sftpOption(SFtpOption option) {
            sftpOption = option;
            return this;
        }

        public FtpTarget ignoreFilePathOccupy() {
            ignoreOccupy = true;
            return this;
        }

        public long create() {
            DownloadTask task = new DownloadTask(new TaskEntity(url, filePath));
            SFtpOption sftp = sftpOption;
            FtpOption ftp = ftpOption != null ? ftpOption : new FtpOption();
            return Aria.start(Aria.DOWNLOAD, task, ignoreOccupy, (t, progress) -> {
                if (sftp != null) {
                    Transfers.sftpDownload(url, sftp, t.getEntity(), progress);
                } else {
                    Transfers.ftpDownload(url, ftp, t.getEntity(), progress);
                }
            });
        }
    }

    public static class FtpDirTarget {
        private final String url;
        private String dirPath;
        private String groupAlias;
        private FtpOption ftpOption = new FtpOption();
        private boolean ignoreOccupy;

        FtpDirTarget(String url) {
            this.url = url;
        }

        public FtpDirTarget setDirPath(String dirPath) {
            this.dirPath = dirPath;
            return this;
        }

        public FtpDirTarget setGroupAlias(String alias) {
            groupAlias = alias;
            return this;
        }

        public FtpDirTarget option(FtpOption option) {
            ftpOption = option;
            return this;
        }

        /** The stand-in checks no permissions before it starts. */
        public FtpDirTarget ignoreCheckPermissions() {
            return this;
        }

        public FtpDirTarget ignoreFilePathOccupy() {
            ignoreOccupy = true;
            return this;
        }

        public long create() {
            DownloadGroupTask task = new DownloadGroupTask(new TaskEntity(url, dirPath));
            FtpOption ftp = ftpOption;
            android.util.Log.d("Aria", "group download " + groupAlias + " from " + url);
            return Aria.start(Aria.DOWNLOAD_GROUP, task, ignoreOccupy,
                    (t, progress) -> Transfers.ftpDirDownload(url, ftp, t.getEntity(), progress));
        }
    }
}
