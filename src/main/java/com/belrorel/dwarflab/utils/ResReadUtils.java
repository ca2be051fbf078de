/*
 * Reads one of the app's raw resources into a String in one of two ways: line by line, re-adding a
 * newline after each line, or as a single byte buffer decoded as UTF-8. Both methods print errors
 * and swallow them, returning an empty or partial string instead of throwing.
 */
package com.belrorel.dwarflab.utils;

import android.content.res.Resources;

import com.belrorel.dwarflab.base.IApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ResReadUtils {
    /**
     * 读取R.raw.*.txt文件方法1，按行读取
     */
    public static String readResourceLn(int id) {
        StringBuilder result = new StringBuilder();
        try (InputStream is = IApp.getAppResources().openRawResource(id);
             InputStreamReader inputStreamReader = new InputStreamReader(is);
             BufferedReader br = new BufferedReader(inputStreamReader)) {
            String line;
            while ((line = br.readLine()) != null) {
                // Each line, including the last, gets \n appended, so a file without a trailing
                // newline gains one. Lines are decoded with the platform default charset.
                result.append(line);
                result.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * 读取R.raw.*.txt文件方法2
     */
    public static String readResource(int id) {
        // Stays "" if opening, reading or decoding throws.
        String result = "";
        try {
            InputStream is = IApp.getAppResources().openRawResource(id);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            result = new String(buffer, "utf-8");
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
