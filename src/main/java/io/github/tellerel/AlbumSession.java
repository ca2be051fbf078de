/*
 * Holds one album-picking session in static fields that start fills and reset clears; the other
 * methods dereference them without checks, so start must come first. toggleSelection decides
 * whether a tapped item joins or leaves the selection, consulting the size and video-count helpers
 * and reporting refusals through showOverLimitMessage. deliverResult hands the selection to the
 * callback, and reset then tells the request's listener whether that happened.
 */
package io.github.tellerel;

import android.content.Context;
import android.os.Build;

import com.belrorel.dwarflab.utils.ToastUtils;
import com.belrorel.lib_base.utils.FileUtil;

import io.github.tellerel.interfaces.ResultCallback;

import java.math.BigDecimal;
import java.util.List;

import unnamed.AlbumLimitInfo;
import unnamed.R;
import unnamed.ResourceHelper;
import unnamed.TimingGroup;

public abstract class AlbumSession {
    public static AlbumRequest request;
    public static ResultCallback resultCallback;
    public static TimingGroup selection;
    public static boolean resultDelivered;

    public static void start(AlbumRequest op, ResultCallback callback, List<AlbumLimitInfo> initial) {
        request = op;
        resultCallback = callback;
        selection = new TimingGroup();
        if (initial != null) {
            selection.items.addAll(initial);
        }
        resultDelivered = false;
    }


    public static boolean isActive() {
        return request != null && resultCallback != null;
    }

    public static boolean toggleSelection(Context ctx, AlbumLimitInfo item) {
        List<AlbumLimitInfo> sel = selection.items;
        // Single-choice mode: tapping the selected item (compared by reference) clears it, tapping
        // another replaces it, and none of the limit checks below run.
        if (request.selectionLimit == 1) {
            if (!sel.isEmpty()) {
                boolean same = sel.get(0) == item;
                sel.clear();
                if (!same) sel.add(item);
            } else {
                sel.add(item);
            }
            return true;
        }

        // Multi-choice mode: a selected item (found via equals) is always removed. For a new item
        // the first failing check picks the message; with a limit of 9 and three items including
        // one video, a second video gets the video message despite free room.
        int idx = sel.indexOf(item);
        if (idx >= 0) {
            sel.remove(item);
            return true;
        }
        // A callback returning true vetoes the selection silently; no message is shown here.
        AlbumRequest.OverLimitCallback cb = request.overLimitCallback;
        if (cb != null && cb.onBeforeSelect(
                ctx, request.selectionLimit, sel.size(), item)) {
            return false;
        }
        //判断大小
        if (getSizeWith(ctx,item) >= 500) {
            showOverLimitMessage(ctx, R.string.settings_log_43);
            return false;
        }
        if (item.isVideo && countVideos() >= 1) {
            showOverLimitMessage(ctx,R.string.settings_log_42);
            return false;
        }

        if (sel.size() >= request.selectionLimit) {
            showOverLimitMessage(ctx,R.string.settings_log_41);
            return false;
        }
        sel.add(item);
        return true;
    }

    /**
     * Returns the combined size of the current selection plus the candidate, each measured through
     * its content Uri on Android 10 and later or its file path below that, rounded half-up to two
     * decimals (12.3456 becomes 12.35).
     */
    public static Double getSizeWith(Context ctx,AlbumLimitInfo item) {
        int size = selection.items.size();
        double totalSize=0;
        if (size==0){
            totalSize+=Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? FileUtil.getUriSize(ctx,item.getUri(),3) : FileUtil.getPathSize(item.getPath(),3);
        }else{
            for (AlbumLimitInfo limitInfo : selection.items) {
                totalSize+=Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? FileUtil.getUriSize(ctx,limitInfo.getUri(),3) : FileUtil.getPathSize(limitInfo.getPath(),3);
            }
            totalSize+=Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? FileUtil.getUriSize(ctx,item.getUri(),3) : FileUtil.getPathSize(item.getPath(),3);
            selection.items.size();
        }
        return new BigDecimal(totalSize).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static int countVideos() {
        int count = 0;
        int size = selection.items.size();
        for (AlbumLimitInfo limitInfo : selection.items) {
            if (limitInfo.isVideo) count++;
        }
        return count;
    }

    public static Double getSelectedSize(Context ctx) {
        double totalSize=0.0;
        for (AlbumLimitInfo limitInfo : selection.items) {
            totalSize+=Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?  FileUtil.getUriSize(ctx,limitInfo.getUri(),3) : FileUtil.getPathSize(limitInfo.getPath(),3);
        }
        return new BigDecimal(totalSize).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Only multi-choice titles carry a count, and only once something is picked: three selected
     * items turn a title T into T(3).
     */
    public static String getTitle(Context ctx) {
        int max = request.selectionLimit;
        // 构建标题文本
        String title = request.getTitle(ctx);
        if (max == 1) {
            return title;
        }
        int count = selection.items.size();
        return count == 0 ? title : (title + "(" + count + ")");
    }

    public static void deliverResult() {
        // Set before the callback runs so the flag is already true if the callback ends the
        // session through reset.
        resultDelivered = true;
        if (resultCallback != null) {
            resultCallback.onResult(selection);
        }
    }

    /**
     * With an over-limit callback, the message resource goes to it instead of a toast.
     */
    public static void showOverLimitMessage(Context context,int res) {
        var cb = request.overLimitCallback;
        if (cb != null) {
            cb.onOverVideoTime(res);
        } else {
            ToastUtils.showToast(context, ResourceHelper.getString(context, res));
        }
    }

    public static void reset() {
        // Does nothing without an active session, so a second call notifies the listener only
        // once.
        if (request != null) {
            var cb = request.listener;
            if (cb != null) {
                cb.onFinish(resultDelivered);
            }
            request.clear();
            request = null;
            resultCallback = null;
            selection = null;
        }
    }
}
