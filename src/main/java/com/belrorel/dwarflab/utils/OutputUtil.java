/*
 * Builds file names and paths for pictures, videos and other captures, writes byte arrays to
 * files, registers videos with the media store, and formats recording durations and encoder
 * settings. Every generated name is built on getNowDateForPic, a millisecond timestamp, and some
 * names also get a random six-digit suffix. Paths are rooted in the app's external DCIM files
 * directory, its external cache directory, or the shared DCIM/DWARF folder. The class keeps no
 * state beyond the two bit-rate bounds.
 */
package com.belrorel.dwarflab.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Size;

import androidx.core.math.MathUtils;

import com.belrorel.dwarflab.base.IApp;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OutputUtil {
    /**
     * Bounds used by calculateBitRate: 2 × 1024 × 1024 = 2,097,152 and 50 × 1024 × 1024 =
     * 52,428,800.
     */
    private final static int RECORD_BIT_RATE_MIN = 2 * 1024 * 1024;
    private final static int RECORD_BIT_RATE_MAX = 50 * 1024 * 1024;

    public static String getDefaultRootPath() {
        // Default root for the random picture and video paths when the caller gives no root or an
        // empty one.
        return IApp.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath();
    }

    // <外部存储>/DCIM/DWARF
    public static String getPicPath(String picName) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "DWARF" + File.separator + picName;
    }

    public static String getDefaultCachePath() {
        return IApp.getAppContext().getExternalCacheDir().getAbsolutePath() + File.separator + Environment.DIRECTORY_DCIM;
    }

    public static String getCachePath(String name) {
        return getDefaultCachePath() + File.separator + name;
    }

    public static String getRandomFileName() {
        // Timestamp followed by a number from 100000 to 999999: Math.random() lies in [0,1), so
        // times 9 plus 1 lies in [1,10), and times 100000 truncated gives six digits; for example,
        // 0.5 gives (4.5 + 1) × 100000 = 550000.
        return getNowDateForPic() + (int) ((Math.random() * 9 + 1) * 100000);
    }

    public static String getRandomPicName() {
        // Picture names get the prefix, the timestamp and .jpeg, with no random suffix, so
        // uniqueness rests on the millisecond timestamp alone.
        return "DWARF_" + getNowDateForPic() + ".jpeg";
    }

    public static String getRandomName() {
        return "DWARF_" + getNowDateForPic();
    }

    public static String getTLName() {
        return "DWARF_TL_" + getNowDateForPic();
    }

    public static String getPanoramicName() {
        return "DWARF_PANORAMA_" + getNowDateForPic();
    }

    public static String getRawImageName() {
        return "DWARF_RAW_" + getNowDateForPic();
    }

    public static String getDarkFieldName() {
        return "DWARF_DARK_" + getNowDateForPic();
    }

    public static String getGoToImageName() {
        return "DWARF_GOTO_" + getNowDateForPic();
    }

    private static String getRandomVideoName() {
        return "DWARF_" + getNowDateForPic() + (int) ((Math.random() * 9 + 1) * 100000) + ".mp4";
    }

    private static String getRandomVideoNameAvi() {
        return "DWARF_" + getNowDateForPic() + (int) ((Math.random() * 9 + 1) * 100000) + ".avi";
    }

    public static String getRandomPicPath() {
        return getRandomPicPath(getDefaultRootPath());
    }

    public static String getRandomVideoPath() {
        return getDefaultRootPath() + File.separator + getRandomVideoName();
    }

    public static String getRandomPicPath(String rootPath) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to the
        // app's DCIM files directory.
        if (TextUtils.isEmpty(rootPath)) {
            return getDefaultRootPath() + File.separator + getRandomPicName();
        }
        return rootPath + File.separator + getRandomPicName();
    }

    /**
     * Inserts a media-store row for an MP4 and returns its content URI, which is null if the
     * resolver rejects the insert. On Q and later the row is placed under DCIM/DWARF by relative
     * path, and the given path supplies only the file name. On older versions the full path goes
     * into the DATA column.
     */
    public static Uri getVideoUri(String path) {
        File f = new File(path);
        String filename = f.getName();
        ContentResolver resolver = IApp.getAppContext().getContentResolver();

        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, filename);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + "DWARF");
        } else {
            values.put(MediaStore.Video.Media.DATA, path);
        }
        return resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static String getRandomVideoPath(String rootPath) {
        if (TextUtils.isEmpty(rootPath)) {
            return getDefaultRootPath() + File.separator + getRandomVideoName();
        }
        return rootPath + File.separator + getRandomVideoName();
    }

    public static void saveFile(String pathToSave, byte[] data) throws Exception {
        File file = new File(pathToSave);
        // The path must have a parent component; a bare file name gives a null parent, and the
        // File constructor rejects that.
        File fileDir = new File(file.getParent());

        // An existing file is deleted first so the write starts from an empty file; otherwise any
        // missing parent directories are created. Exceptions from opening or writing the stream go
        // to the caller.
        if (file.exists()) {
            file.delete();
        } else {
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
        }
        file.createNewFile();
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(data);
        }
    }

    @SuppressLint("SimpleDateFormat")
    private static String getNowDateForPic() {
        Date date = new Date();
        // Seventeen digits: four for the year, two each for month, day, hour (24-hour), minute and
        // second, then three for milliseconds. The default time zone is used, and a new formatter
        // is built per call.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        return format.format(date);
    }

    /**
     * 秒转换成分秒
     */
    public static String getRecordTimeText(int second) {
        StringBuilder timeBuilder = new StringBuilder();
        // Minutes are not capped at 59: 3725 seconds gives minute 62 and rSecond 5, so the result
        // is "62:05".
        int minute = second / 60;
        int rSecond = second % 60;
        if (minute < 10) {
            timeBuilder.append("0");
            timeBuilder.append(minute);
            timeBuilder.append(":");
        } else {
            timeBuilder.append(minute);
            timeBuilder.append(":");
        }
        if (rSecond < 10) {
            timeBuilder.append("0");
            timeBuilder.append(rSecond);
        } else {
            timeBuilder.append(rSecond);
        }
        return timeBuilder.toString();
    }

    /**
     * 秒转换成时分秒
     */
    public static String getTLRecordTimeText(int second) {
        StringBuilder timeBuilder = new StringBuilder();
        // Tracing 3725 seconds gives hour 1 with 125 left over, then minute 2 and rSecond 5, so
        // the result is "01:02:05"; hours of 100 or more print all their digits.
        int hour = second / 3600;
        second = second % 3600;
        int minute = second / 60;
        int rSecond = second % 60;
        if (hour < 10) {
            timeBuilder.append("0");
            timeBuilder.append(hour);
            timeBuilder.append(":");
        } else {
            timeBuilder.append(hour);
            timeBuilder.append(":");
        }
        if (minute < 10) {
            timeBuilder.append("0");
            timeBuilder.append(minute);
            timeBuilder.append(":");
        } else {
            timeBuilder.append(minute);
            timeBuilder.append(":");
        }
        if (rSecond < 10) {
            timeBuilder.append("0");
            timeBuilder.append(rSecond);
        } else {
            timeBuilder.append(rSecond);
        }
        return timeBuilder.toString();
    }

    public static int calculateBitRate(Size videoSize, int frameRate) {
        // The raw value is width × height × frameRate / 8 in int arithmetic, then clamped. For
        // example, 1920×1080 at 30 fps gives 7,776,000, which is within the bounds. 640×480 at 15
        // fps gives 576,000, which is raised to 2,097,152.
        return MathUtils.clamp(videoSize.getWidth() * videoSize.getHeight() * frameRate / 8,
                RECORD_BIT_RATE_MIN, RECORD_BIT_RATE_MAX);
    }

    public static int getOutputOrientation(int rotation) {
        // Rotations 0 and 180 gain 90 and become 90 and 270; any other value loses 90, so 90
        // becomes 0 and 270 becomes 180.
        return rotation != 0 && rotation != 180 ? rotation - 90 : rotation + 90;
    }
}
