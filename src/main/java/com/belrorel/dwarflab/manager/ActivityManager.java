/*
 * Keeps a process-wide stack of live activities that the code maintains itself. addActivity pushes
 * each activity in creation order. The kill methods both finish activities and drop them from the
 * stack, so the stack matches the running activities only if callers register and unregister each
 * one. The stack is static and shared by the lazily created singleton. Bulk operations collect
 * their matches before finishing and removing them, so the stack is not changed while it is being
 * iterated.
 */
package com.belrorel.dwarflab.manager;

import android.app.Activity;
import android.content.Context;

import com.belrorel.dwarflab.ui.activity.MainActivity;

import java.util.List;
import java.util.Stack;

public class ActivityManager {
    private static ActivityManager mAppManager;
    private static Stack<Activity> mActivityStack;

    private ActivityManager() {
        mActivityStack = new Stack<>();
    }

    /**
     * Lazily creates the single instance on the first call. Its constructor also creates the
     * shared stack.
     */
    public static ActivityManager getInstance() {
        if (mAppManager == null) {
            mAppManager = new ActivityManager();
        }
        return mAppManager;
    }

    public void addActivity(Activity activity) {
        // Creates the stack again if it is null, so adding works even before getInstance has run.
        if (mActivityStack == null) {
            mActivityStack = new Stack<>();
        }
        mActivityStack.add(activity);
    }

    public Activity getTopActivity() {
        // The last added activity is the top. On an empty stack this throws
        // NoSuchElementException, and so does killTopActivity.
        return mActivityStack.lastElement();
    }

    public void killTopActivity() {
        Activity activity = mActivityStack.lastElement();
        killActivity(activity);
    }

    public void killActivity(Activity activity) {
        killActivity(activity, true);
    }

    /**
     * With isFinish false the activity is only unregistered and not finished. A null activity is
     * ignored.
     */
    public void killActivity(Activity activity, boolean isFinish) {
        if (activity != null) {
            mActivityStack.remove(activity);
            if (isFinish) {
                activity.finish();
            }
        }
    }

    public void killActivity(Class<?> cls) {
        // Matches the exact runtime class, not subclasses. Matches are gathered first and removed
        // after the loop, because removing while iterating the stack would throw
        // ConcurrentModificationException.
        Stack<Activity> temp = new Stack<>();
        for (Activity activity : mActivityStack) {
            if (activity.getClass().equals(cls)) {
                temp.add(activity);
            }
        }
        for (Activity activity : temp) {
            activity.finish();
        }
        mActivityStack.removeAll(temp);
    }

    public void killAllActivity() {
        for (int i = 0, size = mActivityStack.size(); i < size; i++) {
            if (null != mActivityStack.get(i)) {
                mActivityStack.get(i).finish();
            }
        }
        mActivityStack.clear();
    }

    public boolean contains(Class<?> cls) {
        for (Activity activity : mActivityStack) {
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks down from the top, finishing and removing each activity until MainActivity or untilCls
     * is on top. Both of those stay. For example, stack [Main, A, B, C] with untilCls A leaves
     * [Main, A]. If neither class is in the stack, the stack empties and getTopActivity then
     * throws.
     */
    public void killAllActivityUntil(Class<?> untilCls) {
        Activity tempTopActivity;
        while (!getTopActivity().getClass().equals(MainActivity.class)) {
            tempTopActivity = getTopActivity();
            if (tempTopActivity.getClass().equals(untilCls)) {
                break;
            } else {
                mActivityStack.remove(tempTopActivity);
                tempTopActivity.finish();
            }
        }

    }

    /**
     * Keeps every instance of shouldBeKeptCls and finishes all the others.
     */
    public void killAllActivityBut(Class<?> shouldBeKeptCls) {
        Stack<Activity> temp = new Stack<>();
        for (Activity activity : mActivityStack) {
            if (!activity.getClass().equals(shouldBeKeptCls)) {
                temp.add(activity);
            }
        }
        for (Activity activity : temp) {
            activity.finish();
        }
        mActivityStack.removeAll(temp);
    }

    /**
     * Finishes all tracked activities, asks the system to restart this package, then ends the
     * process. Any exception is swallowed, so a failure before System.exit leaves the process
     * running with an empty stack.
     */
    public void AppExit(Context context) {
        try {
            killAllActivity();
            android.app.ActivityManager activityMgr = (android.app.ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            activityMgr.restartPackage(context.getPackageName());
            System.exit(0);
        } catch (Exception e) {
        }

    }

    /**
     * Compares the full class name only with the top activity of the most recent task. It returns
     * false when another activity is on top.
     */
    public static boolean isActivityRunning(Context mContext, String className) {
        android.app.ActivityManager activityManager = (android.app.ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<android.app.ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
        if (tasksInfo != null && tasksInfo.size() > 0) {
            return className.equals(tasksInfo.get(0).topActivity.getClassName());
        }
        return false;
    }

    /**
     * 返回activity栈size
     */
    public int getAllActivitySize() {
        return mActivityStack.size();
    }

    /**
     * Skips null entries and currentActivity (compared by identity) and recreates the rest. It
     * then calls onComplete synchronously once the loop ends.
     */
    public void recreateAllOtherActivity(Activity currentActivity, Callback callback) {
        for (int i = 0, size = mActivityStack.size(); i < size; i++) {
            if (null != mActivityStack.get(i) && mActivityStack.get(i) != currentActivity) {
                mActivityStack.get(i).recreate();
            }
        }
        callback.onComplete();
    }

    public interface Callback {
        void onComplete();
    }
}
