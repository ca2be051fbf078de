/*
 * Static helpers for local files, storage-framework documents and sharing. Size queries walk a
 * path or document uri recursively and hand the byte total to formatSize for unit conversion; the
 * document variant asks the content resolver once per file. Hashing streams a file through
 * MessageDigest into lowercase hex. createFile uses createDirectory and deleteFile to prepare the
 * path. The share helpers build an ACTION_SEND intent and pass it through createShareChooser,
 * which hides this app's own activities. Most methods report failure by returning null, 0, false
 * or an empty string rather than throwing.
 */
package com.belrorel.lib_base.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.text.TextUtils;

import androidx.documentfile.provider.DocumentFile;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import unnamed.ResourceHelper;
import unnamed.StringResources;
import unnamed.AppLog;

public abstract class FileUtil {
    public static final Pattern slashPattern = Pattern.compile("/");

    /**
     * Converts bytes to the unit chosen by divider (1 B, 2 KB, 3 MB, 4 GB, each step dividing by
     * 1024) and rounds to two decimals through the "#.00" text form. For example, 1536 with
     * divider 2 gives 1.5, formatted as "1.50" and parsed back to 1.5.
     */
    public static double formatSize(long size, int divider) {
        DecimalFormat df = new DecimalFormat("#.00");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        // Forcing '.' keeps the text parseable by Double.valueOf; a locale using ',' would
        // otherwise produce "1,50", which throws NumberFormatException.
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);
        switch (divider) {
            case 1:
                return Double.valueOf(df.format((double) size));
            case 2:
                return Double.valueOf(df.format(size / 1024d));
            case 3:
                return Double.valueOf(df.format(size / 1024d / 1024d));
            case 4:
                return Double.valueOf(df.format(size / 1024d / 1024d / 1024d));
        }
        // A divider outside 1 to 4 yields 0 rather than an error.
        return 0;
    }

    /**
     * Hashes the file in 8192-byte chunks and returns the 32-character lowercase hex MD5. It
     * returns null for a null or missing file, or when reading fails, for example when the path is
     * a directory.
     */
    public static String fileMd5(File file) {
        try {
            if (file == null || !file.exists()) {
                return null;
            }
            MessageDigest digester = MessageDigest.getInstance("MD5");
            InputStream fis = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = fis.read(buffer)) != -1) {
                    digester.update(buffer, 0, len);
                }
            } finally {
                fis.close();
            }
            byte[] bytes = digester.digest();

            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // %02x prints each byte as its unsigned value padded to two digits, so -1 becomes
                // "ff" and 10 becomes "0a".
                sb.append(String.format("%02x", b));
            }

            return sb.toString();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same chunked hashing as fileMd5 but with SHA-256, giving 64 hex characters; isFile
     * rejects directories before any attempt to open them.
     */
    public static String fileSha256(File file) {
        try {
            if (file == null || !file.isFile()) {
                return null;
            }
            MessageDigest digester = MessageDigest.getInstance("SHA-256");
            InputStream fis = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = fis.read(buffer)) != -1) {
                    digester.update(buffer, 0, len);
                }
            } finally {
                fis.close();
            }
            byte[] bytes = digester.digest();

            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b));
            }

            return sb.toString();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return null;
    }

    /**
     * 复制单个文件到目标路径，复制完成后删除旧文件
     *
     * @return File（目标文件）
     */
    public static File copyFile(File oldFile, File newFile) {
        // Behaves as a move: the content is copied into newFile, which is created or truncated,
        // and oldFile is deleted once both streams are closed. Returns newFile, or null when
        // oldFile is missing or any step throws, for example when newFile's parent directory does
        // not exist.
        try {
            if (oldFile.exists()) { // 文件存在时
                InputStream inStream = new FileInputStream(oldFile); // 读入原文件
                FileOutputStream fs = null;
                try {
                    fs = new FileOutputStream(newFile);
                    byte[] buffer = new byte[1444];
                    int byteSum = 0;
                    int byteRead;
                    while ((byteRead = inStream.read(buffer)) != -1) {
                        byteSum += byteRead; // 字节数 文件大小
                        System.out.println(byteSum);
                        fs.write(buffer, 0, byteRead);
                    }
                } finally {
                    // The input is closed first; the nested finally still closes the output if
                    // that close throws.
                    try {
                        inStream.close();
                    } finally {
                        if (fs != null) {
                            fs.close();
                        }
                    }
                }
                oldFile.delete();
                return newFile;
            } else {
                AppLog.log("FileUtil", "复制单个文件操作出错 Exception:旧文件不存在!");
            }
        } catch (Exception e) {
            AppLog.log("FileUtil", "复制单个文件操作出错 Exception:" + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns true only when this call created the directories; an existing path returns false, so
     * false alone does not mean failure.
     */
    public static boolean createDirectory(String path) {
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            return dirFile.mkdirs();
        }

        return false;
    }

    /**
     * Makes sure the parent directory exists, removes any file already at dstFile, then creates a
     * fresh empty file. Returns true only when createNewFile created it.
     */
    public static boolean createFile(File dstFile) {
        File parentFile = dstFile.getParentFile();
        if (parentFile == null || !parentFile.exists()) {
            if (!createDirectory(dstFile.getParent())) {
                dstFile.getPath();
            }
        }
        // createNewFile returns false for a file that already exists, so the old one is removed
        // first.
        deleteFile(dstFile);
        try {
            if (dstFile.createNewFile()) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    public static class Md5CheckException extends Exception {
        public Md5CheckException(String message) {
            super(message);
        }
    }
    /**
     * Wraps intent in a chooser titled title. It collects every activity in this app's own package
     * that resolves the intent with MATCH_DEFAULT_ONLY, so those activities can be left out of the
     * choices.
     */
    public static Intent createShareChooser(Context context, Intent intent, String title) {

        Intent chooser = Intent.createChooser(intent, title);
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolves = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        ArrayList<ComponentName> components = new ArrayList<>();
        for (ResolveInfo resolveInfo : resolves) {
            if (resolveInfo.activityInfo == null)
                continue;
            if (TextUtils.equals(context.getPackageName(), resolveInfo.activityInfo.packageName)) {
                components.add(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
            }
        }

        // The exclusion extra is added only when at least one of the app's own activities matched.
        if (!components.isEmpty()) {
            ComponentName[] storkComponents = components.toArray(new ComponentName[0]);
            chooser.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, storkComponents);
        }

        return chooser;
    }

    /**
     * Renames the file to its absolute path with the current millisecond time appended, which
     * frees the original name, then deletes the renamed file. If the rename fails, it deletes the
     * file in place. Returns false when dstFile does not exist.
     */
    public static boolean deleteFile(File dstFile) {
        if (dstFile.exists()) {
            File file = new File(dstFile.getAbsolutePath() + System.currentTimeMillis());
            if (dstFile.renameTo(file)) {
                return file.delete();
            } else {
                return dstFile.delete();
            }

        }
        return false;
    }

    /**
     * Converts bytes to megabytes, rounded HALF_UP to two decimals. For example, 1572864 gives
     * "1.5", because the double's string form drops trailing zeros. A result of 0 or below returns
     * "-"; this includes small sizes such as 5000 bytes, which round to 0.0.
     */
    public static String formatMegabytes(long b) {
        double m = b / 1024d / 1024d;
        m = new BigDecimal(m).setScale(2, RoundingMode.HALF_UP).doubleValue();
        if (m <= 0) {
            return "-";
        }
        return m + "";
    }


    /**
     * Read once at class initialization and fixed for the rest of the process.
     */
    public static final String externalStoragePath = Environment.getExternalStorageDirectory().getPath();

    /**
     * 取得指定uri的文件或目录大小
     *
     * @param context Activity or Context
     * @param uri     file uri
     * @param i       1 B 2 K 3 M 4 G
     * @return Actual content length in {size(B K M G)}
     */
    public static double getUriSize(Context context, Uri uri, int i) {
        //check file size
        long size = 0;

        DocumentFile docFile = DocumentFile.fromSingleUri(context, uri);
        if (docFile == null) {
            return size;//no exist.
        }
        // Any exception while querying or walking the document reports 0 rather than a partial
        // total.
        try {
            if (docFile.isDirectory()) {
                // A single-document file cannot list its children; the tree form of the uri can.
                size = getDocumentDirectorySize(context, DocumentFile.fromTreeUri(context, uri));
            } else {
                size = getDocumentFileSize(context, docFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
            size = 0;
        }
        uri.getPath();
        // Converts the byte total to unit i through formatSize; an i outside 1 to 4 gives 0.
        return formatSize(size, i);
    }

    /**
     * 取得指定file/dir的大小
     *
     * @param size 单位：1 B 2 K 3 M 4 G
     */
    public static double getPathSize(String path, int size) {
        File dirFile = new File(path);

        //check file size
        long sizeBytes = 0;
        try {
            // A missing path is not a directory, so it goes to getFileSize and yields 0. Any
            // exception during the recursive walk reports 0 for the whole path.
            if (dirFile.isDirectory()) {
                sizeBytes = getDirectorySize(dirFile);
            } else {
                sizeBytes = getFileSize(dirFile);
            }
        } catch (Exception e) {
            sizeBytes = 0;
            e.printStackTrace();
        }
        return formatSize(sizeBytes, size);
    }

    /**
     * Reads the document's COLUMN_SIZE through the content resolver. Returns 0 for a null or
     * missing document, or when the query returns no row. The cursor is closed whenever one was
     * returned.
     */
    public static long getDocumentFileSize(Context context, DocumentFile docFile) {
        long size = 0;
        if (docFile == null || !docFile.exists()) {
            return 0;
        }

        String[] projection = new String[]{DocumentsContract.Document.COLUMN_SIZE};
        Uri uri = docFile.getUri();
        Cursor query = context.getContentResolver().query(uri, projection, null, null, null);
        if (query != null && query.moveToFirst()) {
            //get the size
            size = query.getLong(query.getColumnIndex(DocumentsContract.Document.COLUMN_SIZE));
        }
        if (query != null) {
            query.close();
        }
        return size;
    }

    /**
     * 取得指定文件的大小
     *
     * @param file 文件
     * @return 文件大小
     */
    public static long getFileSize(File file) {

        // Returns 0 for a missing file, or when opening it fails.
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                // The stream only checks that the file can be opened; the size comes from
                // File.length(). If opening fails, that step is skipped and the result stays 0.
                fis = new FileInputStream(file);
                size = file.length();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return size;
    }

    /**
     * Recursively sums the lengths of the files under dirFile; directory entries add nothing
     * themselves. For example, a.txt of 100 bytes plus sub/b.txt of 50 bytes gives 150.
     */
    public static long getDirectorySize(File dirFile) {
        long size = 0;
        File[] children = dirFile.listFiles();
        for (int i = 0; i < children.length; i++) {
            size += children[i].isDirectory() ? getDirectorySize(children[i]) : getFileSize(children[i]);
        }
        return size;
    }

    /**
     * 获取documentFile目录的大小，累加其下所有文件的大小
     */
    public static long getDocumentDirectorySize(Context context, DocumentFile docFile) {
        // Uses the same recursion over document children, but each file costs one content query
        // through getDocumentFileSize.
        DocumentFile[] children = docFile.listFiles();
        long size = 0;
        for (DocumentFile doc : children) {
            size += doc.isDirectory() ? getDocumentDirectorySize(context, doc) : getDocumentFileSize(context, doc);
        }
        return size;
    }


    /**
     * 获取Zip包中的第一层文件目录
     *
     * @param filePath 需要获取的文件
     * @return 第一层目录
     */
    public static String getZipFirstDirectory(String filePath) {
        // Returns the name of the first entry, in archive order, that ZipEntry treats as a
        // directory (a name ending in "/"), such as "app/". An archive with no explicit directory
        // entries, or one that fails to open, gives the empty string.
        String path = "";
        try {
            ZipFile zipFile = new ZipFile(filePath);
            try {
                Enumeration<?> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = (ZipEntry) entries.nextElement();
                    Objects.toString(entry);
                    entry.isDirectory();
                    if (entry.isDirectory()) {
                        path = entry.getName();
                        break;
                    }
                }
            } finally {
                zipFile.close();
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return path;
    }

    /**
     * Delegates to File.renameTo and returns false, without throwing, when the rename does not
     * happen.
     */
    public static boolean renameFile(String oldPath, String newPath) {
        File file = new File(oldPath);
        return file.renameTo(new File(newPath));
    }

    /***
     * 将InputStream存储为文件
     */
    public static File writeStreamToFile(String filePath, InputStream is) {
        // Copies is into filePath in 1024-byte chunks, creating or truncating the file, and
        // returns the written File, or null on any exception. Both streams are closed on every
        // path, so callers cannot reuse is afterwards.
        OutputStream os = null;
        try {
            os = new FileOutputStream(filePath);
            byte[] bs = new byte[1024];
            // 当前读取的流长度
            int len;
            // 每次读取1024长度的流，循环读取写入
            while ((len = is.read(bs)) > 0) {
                os.write(bs, 0, len);
            }
            //关闭流
            is.close();
            os.close();
            return new File(filePath);
        } catch (Exception e) {
            e.getMessage();
            return null;
        } finally {
            // Runs on both outcomes: after success the streams are closed a second time, and after
            // a failure this is the only close.
            closeQuietly(os);
            closeQuietly(is);
        }
    }

    /**
     * Null is ignored, and an IOException from close is printed rather than passed on.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享图片
     */
    public static void shareImage(Context context, Uri uri) {
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);
        share_intent.setType("image/*");  //设置分享内容的类型
        share_intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content uri it is handed.
        share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(createShareChooser(context, share_intent,
                ResourceHelper.getString(context, StringResources.album_115)));
    }

    /**
     * 分享文字
     */
    public static void shareText(Context context, String text) {
        // Delegates with a null title, so EXTRA_TITLE is put as null.
        shareTextWithTitle(context, text, null);
    }

    /**
     * 分享文字
     */
    public static void shareTextWithTitle(Context context, String text, String title) {
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
        share_intent.setType("text/plain");  //设置分享内容的类型
        share_intent.putExtra(Intent.EXTRA_TEXT, text);//添加分享内容
        share_intent.putExtra(Intent.EXTRA_TITLE, title);//添加分享标题
        // The chooser shows the resource string as its title; the title argument travels only
        // inside the intent, as EXTRA_TITLE.
        context.startActivity(createShareChooser(context, share_intent,
                ResourceHelper.getString(context, StringResources.album_115)));
    }
}
