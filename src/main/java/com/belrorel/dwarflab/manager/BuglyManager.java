/*
 * Offers logging and exception-reporting calls whose static methods have empty bodies, so each
 * call returns without effect. The instance methods prepend a tag taken from the owning activity
 * and forward to those static methods.
 */
package com.belrorel.dwarflab.manager;

import android.app.Activity;

public class BuglyManager {
    private String TAG;
    private Activity activity;

    public BuglyManager(Activity activity) {
        this.activity = activity;
        // The tag is the activity's simple class name. For example, an instance of MainActivity
        // logs with the tag "MainActivity".
        this.TAG = activity.getClass().getSimpleName();
    }

    public static void postException(Exception e) {
    }

    public static void LogD(String tag, String content) {
    }

    public static void LogI(String tag, String content) {
    }

    public static void LogV(String tag, String content) {
    }

    public static void LogW(String tag, String content) {
    }

    public static void LogE(String tag, String content) {
    }

    public void LogD(String content) {
        LogD(TAG, content);
    }

    public void LogI(String content) {
        LogI(TAG, content);
    }

    public void LogV(String content) {
        LogV(TAG, content);
    }

    public void LogW(String content) {
        LogW(TAG, content);
    }

    public void LogE(String content) {
        LogE(TAG, content);
    }

    public void initUserData(String userId, String token) {
    }
}
