package com.belrorel.dwarflab.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

import okhttp3.ResponseBody;

import unnamed.AppLog;
import unnamed.Md5Util;

/**
 * File chores of the album, firmware and picture screens: copying, deleting (files and folders),
 * renaming and reading text.
 */
public final class FileUtil {

    private static final String TAG = "FileUtil";

    private FileUtil() {
    }

    /** Copies the file to the target path (the source stays); false when it fails. */
    public static boolean copyFile(String sourcePath, String targetPath) {
        File source = new File(sourcePath);
        if (!source.isFile()) {
            AppLog.log(TAG, "copyFile source missing: " + sourcePath);
            return false;
        }
        File target = new File(targetPath);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            AppLog.log(TAG, "copyFile " + sourcePath + " -> " + targetPath + " failed: " + e.getMessage());
            return false;
        }
    }

    /** Deletes the file; false when there was none or it could not be deleted. */
    public static boolean deleteFile(File file) {
        return file != null && file.isFile() && file.delete();
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    /** Deletes the folder with everything in it (or a single file). */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return dir.delete();
    }

    public static boolean deleteFileOrDir(String path) {
        return path != null && deleteDir(new File(path));
    }

    /** Moves the file to the target, replacing it; false when it fails. */
    public static boolean renameFile(File source, File target) {
        if (source == null || !source.exists()) {
            return false;
        }
        if (target.exists()) {
            target.delete();
        }
        return source.renameTo(target) || (copyFile(source.getPath(), target.getPath()) && source.delete());
    }

    /** The file's text (UTF-8), or "" when it cannot be read. */
    public static String getTextContent(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int offset = 0;
            int read;
            while (offset < bytes.length && (read = in.read(bytes, offset, bytes.length - offset)) != -1) {
                offset += read;
            }
            return new String(bytes, 0, offset, StandardCharsets.UTF_8);
        } catch (IOException e) {
            AppLog.log(TAG, "getTextContent " + path + " failed: " + e.getMessage());
            return "";
        }
    }

    /** The file's MD5 as lowercase hex, or null when it cannot be read. */
    public static String fileMd5(File file) {
        return Md5Util.getFileMd5(file);
    }

    /**
     * Writes a download's body into file from the byte the download had reached, so a resumed
     * download continues the same file.
     */
    public static void writeCacheDownload(ResponseBody responseBody, File file, DownloadUtils.DownloadInfo info) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) dir.mkdirs();
        long start = info.getReadLength();
        try (InputStream in = responseBody.byteStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.seek(start);
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        }
    }

    /** The file's size in bytes, 0 when it does not exist. */
    public static long getFileSize(File file) {
        return file != null && file.isFile() ? file.length() : 0L;
    }
}
