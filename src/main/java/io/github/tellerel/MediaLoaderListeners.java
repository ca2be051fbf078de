/*
 * Holds a loader's data, update and deletion listeners in volatile fields so a background loader
 * can post results while the main thread may release them. Each post method checks the listener on
 * the calling thread and queues a notify call on the main-thread handler; the notify method reads
 * the field again when it runs, so results queued before release are dropped rather than
 * delivered.
 */
package io.github.tellerel;

import java.util.List;

import unnamed.AlbumLimitInfo;
import unnamed.MainThread;

public final class MediaLoaderListeners {
    public volatile MediaLoader.DataListener dataListener;
    public volatile MediaLoader.UpdateListener updateListener;
    public volatile MediaLoader.DeletedListener deletedListener;
    public volatile boolean released;
    public volatile boolean active;
    public MediaLoaderListeners(MediaLoader.DataListener dataListener, MediaLoader.UpdateListener updateListener, MediaLoader.DeletedListener deletedListener) {
        released = false;
        active = false;
        this.dataListener = dataListener;
        this.updateListener = updateListener;
        this.deletedListener = deletedListener;

    }

    /**
     * Clearing the listeners, not removing queued posts, is what stops pending deliveries.
     */
    public void release() {
        released = true;
        dataListener = null;
        updateListener = null;
        deletedListener = null;
    }

    public final void notifyData(List<AlbumLimitInfo> items) {
        MediaLoader.DataListener listener = dataListener;
        if (listener != null) {
            listener.onData(items);
        }
    }

    public final void notifyDeleted(List<AlbumLimitInfo> items) {
        MediaLoader.DeletedListener listener = deletedListener;
        if (listener != null) {
            listener.onDeleted(items);
        }
    }

    public final void notifyUpdate(List<AlbumLimitInfo> items) {
        MediaLoader.UpdateListener listener = updateListener;
        if (listener != null) {
            listener.onUpdate(items);
        }
    }

    public void postData(List<AlbumLimitInfo> items) {
        if (dataListener != null) {
            MainThread.handler.post(
                    () -> notifyData(items)
            );
        }

    }

    public void postDeleted(List<AlbumLimitInfo> deleted) {
        // Empty deletion batches are not posted; data and update batches are posted even when
        // empty.
        if (deletedListener != null && !deleted.isEmpty()) {
            MainThread.handler.post(
                    () -> notifyDeleted(deleted)
            );
        }
    }

    public void postUpdate(List<AlbumLimitInfo> added) {
        if (updateListener != null) {
            MainThread.handler.post(
                    () -> notifyUpdate(added)
            );
        }
    }
}
