/*
 * Compresses an image file with the Luban library and copies the compressed result to a
 * destination file, returning whether a compressed file was produced. The private overload runs
 * Luban synchronously on one file and returns the first output, or null if anything throws; the
 * public overload copies that output to the destination.
 */
package com.belrorel.dwarflab.utils.picture;

import android.content.Context;
import android.util.Log;

import com.belrorel.dwarflab.utils.FileUtil;

import java.io.File;
import java.util.List;

import top.zibin.luban.Luban;

public class LubanUtils {
    // 鲁班压缩工具
    //参数：ori:原始文件、des:压缩文件目标。返回是否压缩成功
    public static boolean compressWithLuban(Context context, File ori, File des , int size) {
        File lubanFile = null;
        // Luban's get() runs synchronously, so this call blocks the calling thread for the whole
        // compression.
        lubanFile = compressWithLuban(context, ori, size);
        Log.d("luban temp file","temp file exists :"+(lubanFile != null && lubanFile.exists()));
        // True is returned once a compressed file exists, before the copy result is known; a null
        // result from a failed compression returns false and leaves the destination untouched.
        if (null != lubanFile) {
            FileUtil.copyFile(lubanFile.getAbsolutePath(), des.getAbsolutePath());
            return true;
        }else{
            return false;
        }
    }
    //直接把压缩的东西写到文件中
    private static File compressWithLuban(Context context, File file, int size) {
        File lubanFile = null;
        try {
            // ignoreBy(size) leaves files under size KB uncompressed.
            List<File> files = Luban.with(context)
                    .load(file)
                    .ignoreBy(size) //参数用于忽略小于size kb的图片的压缩
                    .get();
            // One file is loaded, so the output list has one entry; any exception, including an
            // empty list, leaves the result null.
            File f = files.get(0);
            lubanFile = f;
        } catch (Exception exception) {
        }
        return lubanFile;
    }
}
