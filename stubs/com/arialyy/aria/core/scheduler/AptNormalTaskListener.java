/*
 * Stand-in for Aria's AptNormalTaskListener (com.arialyy.aria.core.scheduler), not the library:
 * the base of the app's generated $$...ListenerProxy classes. Aria calls these on the main thread;
 * setListener hands the proxy the registered object.
 */
package com.arialyy.aria.core.scheduler;

public abstract class AptNormalTaskListener<T> {

    public abstract void setListener(Object obj);

    public void onWait(T task) {
    }

    public void onPre(T task) {
    }

    public void onTaskPre(T task) {
    }

    public void onTaskStart(T task) {
    }

    public void onTaskRunning(T task) {
    }

    public void onTaskResume(T task) {
    }

    public void onTaskStop(T task) {
    }

    public void onTaskCancel(T task) {
    }

    public void onTaskFail(T task, Exception e) {
    }

    public void onTaskComplete(T task) {
    }
}
