/*
 * Entry point for third-party SDK setup and for finding the app's distribution channel.
 * getCurrentChannel reads the channel string that the Walle library stores in the APK and returns
 * its index in Constant.CHANNELS.
 */
package com.belrorel.dwarflab.utils;

import android.content.Context;
import android.text.TextUtils;

import com.belrorel.dwarflab.constant.Constant;
import com.meituan.android.walle.WalleChannelReader;

/**
 * 三方SDK
 */
public class SDKUtils {

    private static final String TAG = "SDKUtils";

    public static void init(Context context) {
        initBugly(context);
    }

    /**
     * 获取当前渠道
     */
    public static int getCurrentChannel(Context context){
        String channelString = WalleChannelReader.getChannel(context);
        if (!TextUtils.isEmpty(channelString)) {
            String[] channels = Constant.CHANNELS;
            for (int i = 0; i < channels.length; i++) {
                if (channels[i].equals(channelString)) {
                    return i;
                }
            }
        }
        // Index 0 doubles as the fallback for a missing, empty or unlisted channel, so it cannot
        // be told apart from a real first channel.
        return 0;
    }


    public static void initBugly(Context context) {
    }

}
