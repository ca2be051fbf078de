/*
 * Holds one process-wide JSch SFTP channel and runs the remote file operations on it. getInstance
 * creates the singleton on first use and reconnects with the address from IPConfig whenever the
 * channel is null or no longer connected, so callers fetch it before each operation. Because cd
 * changes the working directory of the shared channel and that directory persists between calls,
 * the methods that take a directory change into it first. Failures are mostly logged and reported
 * as null or false rather than thrown.
 */
package com.belrorel.dwarflab.net.sftp;

import android.util.Log;

import com.belrorel.cvgccamera.sdk.wifi.net.IPConfig;
import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpATTRS;
import com.jcraft.jsch.SftpException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

public class SFTPUtils {
    private static final String host = "";
    private static final int port = 22;
    private static final String username = "root";
    private static final String password = "<SFTP_PASSWORD>";
    private static final String TAG = "SFTPUtils";
    /**
     * Created on first use; together with sftp it is static state shared by every caller.
     */
    private static SFTPUtils instance;
    /**
     * The channel all operations use; it stays null after a failed connect, which getInstance and
     * checkConnection both treat as not connected.
     */
    private static ChannelSftp sftp;

    private SFTPUtils() {
    }

    /**
     * Three cases: the first call builds the instance and connects; a null channel from an earlier
     * failed connect triggers a new connect; a channel that exists but has dropped is replaced by
     * a fresh one. A failed connect leaves sftp null, so the next call tries again.
     */
    public static SFTPUtils getInstance() throws SftpException {
        if (instance == null) {
            if (instance == null) {
                instance = new SFTPUtils();
                sftp = instance.connect(IPConfig.getInstance().getIp(), port, username, password);
                if (sftp != null) {
                    System.out.println("SFTP服务器连接成功！！！");
                }
            }
        } else if (sftp == null) {
            sftp = instance.connect(IPConfig.getInstance().getIp(), port, username, password);
            if (sftp != null) {
                System.out.println("SFTP服务器连接成功！！！");
            }
        } else if (!sftp.isConnected()) {
            sftp = instance.connect(IPConfig.getInstance().getIp(), port, username, password);
        }
        return instance;
    }

    /**
     * Opens a password session and an sftp channel on it; on any exception it logs, disconnects
     * the half-open session and returns null, so callers get either a connected channel or null.
     */
    public ChannelSftp connect(final String host, final int port, final String user, final String password) {
        ChannelSftp sftp = null;
        Session session = null;
        try {
            JSch jsch = new JSch();
            jsch.getSession(user, host, port);
            session = jsch.getSession(user, host, port);
            session.setPassword(password);

            Properties sshConfig = new Properties();
            sshConfig.put("StrictHostKeyChecking", "no");

            session.setConfig(sshConfig);
            session.connect();
            Log.i(TAG, "SFTP Session connected.");
            Channel channel = session.openChannel("sftp");
            channel.connect();

            sftp = (ChannelSftp) channel;
            Log.i(TAG, "Connected to " + host);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            if (session != null) {
                session.disconnect();
            }
        }
        return sftp;
    }

    /**
     * Changes to the remote directory and streams the local file at uploadFile into it under
     * fileName; returns false for a null directory or any error, and true once put returns.
     */
    public boolean upload(final String directory, final String uploadFile, final String fileName) {
        try {
            if (directory != null) {
                sftp.cd(directory);
                File file = new File(uploadFile);
                FileInputStream inputStream = new FileInputStream(file);
                try {
                    sftp.put(inputStream, fileName); //上传文件
                } finally {
                    // Closing in finally releases the local file handle even when put throws; that
                    // exception then reaches the outer catch and gives false.
                    inputStream.close();
                }
            } else {
                System.out.println("没有此上传路径");
                return false;
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return false;
        }
    }

    /**
     * @param downdirectory:   is remote file location
     * @param downloadFileName is file that is downloaded
     * @param saveFile         is the local location where the file should be saved
     */
    public File download(final String downdirectory, final String downloadFileName, final String saveFile) {
        // Returns the local File only after the remote file has been written into saveFile; on
        // failure it returns null, and nothing here removes a local file that was already created
        // or partly written.
        Log.d(TAG, "download dictionary: " + downdirectory + ", downloadFileName: " + downloadFileName + ",saveFile: " + saveFile);
        try {
            sftp.cd(downdirectory);
            File file = new File(saveFile);
            FileOutputStream outputStream = new FileOutputStream(file);
            try {
                sftp.get(downloadFileName, outputStream);
            } finally {
                outputStream.close();
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * @param directory: is remote file location
     * @param fileName:  is the name of file that is deleted
     */
    public boolean delete(final String directory, final String fileName) {
        // rm resolves fileName against the directory just entered; a missing file, a failed cd or
        // a null channel all end in false.
        try {
            sftp.cd(directory);
            sftp.rm(fileName);
            return true;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return false;
        }
    }

    /**
     * @param deleteDest: is remote file location
     */
    public void deleteDirectory(final String deleteDest) {
        // Recursively deletes a file or a whole tree. For "/data/a" holding file "f" and directory
        // "b": cd into "/data/a", rm "f", recurse into "b" by bare name (cd "b", empty it, cd
        // "..", rmdir "b"), then cd ".." back to "/data" and rmdir "/data/a", which works because
        // the directory is empty by then.
        try {
            SftpATTRS attrs = sftp.stat(deleteDest);
            if (attrs.isDir()) { // 如果是一个目录
                sftp.cd(deleteDest);
                Vector fileList = sftp.ls(".");
                Iterator it = fileList.iterator();
                while (it.hasNext()) {
                    ChannelSftp.LsEntry entry = (ChannelSftp.LsEntry) (it.next());
                    String fileName = entry.getFilename();
                    // Skipping the self and parent entries keeps the recursion from re-entering
                    // the current directory or climbing above it.
                    if (fileName.equals(".") || fileName.equals("..")) {
                        continue;
                    } else {
                        deleteDirectory(entry.getFilename());
                    }
                }
                sftp.cd("..");
                sftp.rmdir(deleteDest);
            } else { // 如果是文件
                sftp.rm(deleteDest);
            }
        } catch (Exception e) {
            // A failure stops work at that level with only a log entry; nothing is thrown, so
            // callers cannot tell that part of the tree may remain.
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * @param downloadFilePath: is remote file location
     * @param saveFile:         is the local location where the file should be saved
     */
    public File download(String downloadFilePath, String saveFile) {
        // Splits the full remote path at its last '/', e.g. "/data/img.jpg" gives directory
        // "/data" and file name "img.jpg"; a path with no '/' returns null before the channel is
        // used.
        try {
            int index = downloadFilePath.lastIndexOf('/');
            if (index == -1) {
                return null;
            }
            sftp.cd(downloadFilePath.substring(0, index));
            File file = new File(saveFile);
            FileOutputStream outputStream = new FileOutputStream(file);
            try {
                sftp.get(downloadFilePath.substring(index + 1), outputStream);
            } finally {
                outputStream.close();
            }
            return file;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Closes the session first, then the channel; sftp keeps pointing at the closed channel, which
     * getInstance later sees as not connected and replaces.
     */
    public void disconnect() {
        try {
            sftp.getSession().disconnect();
        } catch (JSchException e) {
            Log.e(TAG, e.getMessage());
        }
        sftp.quit();
        sftp.disconnect();
    }

    /**
     * Returns null on failure instead of throwing; SFTPManager.listFiles uses that null to retry
     * once.
     */
    public Vector<ChannelSftp.LsEntry> listFiles(String directory) {
        try {
            return sftp.ls(directory);
        } catch (NullPointerException e) {
            // sftp is null when no connection could be made
            Log.e(TAG, "listFiles NullPointerException error: ");
        } catch (SftpException e) {
            Log.e(TAG, "listFiles SftpException error" + " isConnected: " + sftp.isConnected());
            // After an SftpException the channel is torn down and replaced at once, so the
            // caller's retry runs on a new connection; a failed reconnect leaves sftp null, and
            // the next getInstance call tries again.
            disconnect();
            sftp = instance.connect(IPConfig.getInstance().getIp(), port, username, password);
        }

        return null;
    }

    /**
     * @param oldDirectory: string full path to the to be renamed
     * @param oldFile:      name of to be renamed
     * @param newDirectory: string full path new to be used path
     * @param newFile:      name of new path
     */
    public boolean renameFile(String oldDirectory, String oldFile, String newDirectory, String newFile) {
        try {
            // Confirms the source exists; a failed stat returns false before anything on the
            // server is changed.
            sftp.stat(oldDirectory + oldFile);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return false;
        }

        try {
            // Clears the target name inside newDirectory before the rename; an error here, such as
            // no file by that name, is only logged and the rename still runs.
            sftp.cd(newDirectory);
            sftp.rm(newFile);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }


        try {
            // Both full paths are built by concatenation, e.g. "/a/" + "x.txt" is moved to
            // newDirectory + newFile.
            sftp.rename(oldDirectory + oldFile, newDirectory + newFile);
            return true;

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return false;
        }


    }

    /**
     * Reports false when no channel exists instead of throwing; otherwise it returns the channel's
     * own connected flag.
     */
    public Boolean checkConnection() {
        if (sftp == null) {
            return false;
        }
        return sftp.isConnected();
    }

}
