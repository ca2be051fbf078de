/*
 * Helpers for org.json values. One does a deep structural equality check over objects and arrays.
 * The other escapes JSON special characters in a string with backslash sequences.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

/**
 * json 工具类
 * Utils Json
 */
public abstract class JsonUtils {
  public static final Pattern backslashPattern = Pattern.compile("\\\\.");
  /**
   * Matches backslash, double quote, slash and the five control characters b, f, n, r and t. Each
   * has a case in escapeJson.
   */
  public static final Pattern specialCharPattern = Pattern.compile("[\\\\\"/\b\f\n\r\t]");

  /**
   * Recurses through nested values. Objects compare by key and ignore key order. Arrays compare by
   * position, so [1,2] and [2,1] differ.
   */
  public static boolean jsonEquals(Object j1, Object j2) {
    if (j1 == null && j2 == null) {
      return true;
    }
    if (j1 == null || j2 == null) {
      return false;
    }
    if (j1 instanceof JSONObject && j2 instanceof JSONObject) {
      JSONObject json1 = (JSONObject) j1;
      JSONObject json2 = (JSONObject) j2;
      // Equal sizes plus every key of json1 being present in json2 means the key sets are the
      // same.
      if (json1.length() != json2.length()) {
        return false;
      }
      Iterator<String> keysItr = json1.keys();
      while (keysItr.hasNext()) {
        String key = keysItr.next();
        if (!json2.has(key)) {
          return false;
        }
        // A JSONException during lookup falls through to return false.
        try {
          Intrinsics.checkNotNull(key);
          if (jsonEquals(json1.get(key), json2.get(key))) {
            continue;
          }
        } catch (JSONException e) {
        }
        return false;
      }
      return true;
    } else if ((j1 instanceof JSONArray) && j2 instanceof JSONArray) {
      JSONArray jArray1 = (JSONArray) j1;
      JSONArray jArray2 = (JSONArray) j2;
      if (jArray1.length() != jArray2.length()) {
        return false;
      }
      int i = 0;
      while (i < jArray1.length()) {
        try {
          if (jsonEquals(jArray1.get(i), jArray2.get(i))) {
            i++;
            continue;
          }
        } catch (JSONException e) {
        }
        return false;
      }
      return true;
    } else {
      // Leaves compare with equals, so Integer 1 and Long 1, or 1 and 1.0, count as unequal.
      return j1.equals(j2);
    }
  }

  /**
   * Returns src itself when it is null, empty or has nothing to escape. The buffer is only created
   * on the first match.
   */
  public static String escapeJson(String src) {
    if (!TextUtils.isEmpty(src)) {
      Matcher m = specialCharPattern.matcher(src);
      StringBuffer sb = null;
      while (m.find()) {
        if (sb == null) {
          sb = new StringBuffer();
        }
        switch (m.group().charAt(0)) {
          case '\b':
            // appendReplacement treats a backslash in the replacement as an escape. The literal
            // "\\\\b" is \\b, which writes \b. For example, a tab becomes backslash-t.
            m.appendReplacement(sb, "\\\\b");
            break;
          case '\t':
            m.appendReplacement(sb, "\\\\t");
            break;
          case '\n':
            m.appendReplacement(sb, "\\\\n");
            break;
          case '\f':
            m.appendReplacement(sb, "\\\\f");
            break;
          case '\r':
            m.appendReplacement(sb, "\\\\r");
            break;
          case '\"':
            // The literal is \\\", which appendReplacement writes as \". So the input a"b becomes
            // a\"b.
            m.appendReplacement(sb, "\\\\\\\"");
            break;
          case '/':
            m.appendReplacement(sb, "\\\\/");
            break;
          case '\\':
            // The literal is \\\\, which writes \\, so one backslash becomes two.
            m.appendReplacement(sb, "\\\\\\\\");
            break;
        }
      }
      if (sb != null) {
        // Copies the text after the last match.
        m.appendTail(sb);
        return sb.toString();
      }
    }
    return src;
  }
}
