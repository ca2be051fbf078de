/*
 * Loads one image from a Uri on the AsyncTask thread pool and keeps the result for the current
 * source. load() starts an ImageLoadTask, passing this object to it, whenever the Uri differs from
 * sourceUri. onBitmapLoaded stores the bitmap, sets loaded, notifies the zza listener and drops
 * the task reference. cancelLoad() cancels any running task and clears sourceUri, bitmap and
 * loaded; the constructor and reset() both go through it. Calling load() again with the same Uri
 * only reports whether that earlier load has finished.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.cast.framework.media.internal.zza;

public final class ImageFetcher {

    public final Context context;
    public final ImageHints imageHints;
    public ImageCache cache;
    public ImageLoadTask loadTask;
    public zza listener;
    public Uri sourceUri;
    public Bitmap bitmap;
    public boolean loaded;


    public ImageFetcher(Context context) {
        this(context, new ImageHints(-1, 0, 0));
    }

    public ImageFetcher(Context context, ImageHints imageHints) {
        this.context = context;
        this.imageHints = imageHints;
        this.cache = new ImageCache();
        // No task exists yet; this call only puts sourceUri, bitmap and loaded into their cleared
        // state.
        this.cancelLoad();
    }

    /**
     * Cancels any load and detaches the listener, so a later onBitmapLoaded call finds no listener
     * to notify.
     */
    public final void reset() {
        this.cancelLoad();
        this.listener = null;
    }

    /**
     * Records the result and marks the fetch done, then forwards the bitmap if a listener is set.
     * A null bitmap is stored and forwarded as is. Clearing loadTask afterwards leaves a later
     * cancelLoad() with no task to cancel.
     */
    public final void onBitmapLoaded(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.loaded = true;
        if (this.listener != null) {
            this.listener.a(bitmap);
        }
        this.loadTask = null;
    }

    public final void setListener(zza imageReceiver) {
        this.listener = imageReceiver;
    }

    /**
     * Returns true when there is nothing left to wait for: the Uri is null, so the state was
     * cleared, or the same Uri has already loaded. Returns false when a new load has just started
     * or the same Uri is still loading.
     */
    public final boolean load(Uri imageUri) {
        if (imageUri == null) {
            cancelLoad();
            return true;
        }

        // A new Uri replaces the old request. The old task must be cancelled before sourceUri is
        // set, because cancelLoad() clears sourceUri.
        if (!imageUri.equals(this.sourceUri)) {
            cancelLoad();
            sourceUri = imageUri;

            // If either hint dimension is 0, the task is given 0 by 0 as its size; otherwise it
            // gets a1() and d0(). For example, hints returning 300 and 0 still take the 0 by 0
            // branch.
            if (imageHints.a1() == 0 || imageHints.d0() == 0) {
                loadTask = new ImageLoadTask(
                    context,
                    0,
                    0,
                    false,
                    2097152L, 5,
                    333,
                    10000,
                    this);

            } else {
                loadTask = new ImageLoadTask(
                    context,
                    imageHints.a1(),
                    imageHints.d0(),
                    false,
                    2097152L, 5,
                    333,
                    10000,
                    this);
            }
            // The fields just set are checked for null before the task runs on the thread pool
            // with the Uri as its only argument.
            ImageLoadTask task = (ImageLoadTask) Conditions.checkNotNull(loadTask);
            Uri uri = (Uri) Conditions.checkNotNull(sourceUri);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, uri);
            return false;

        }
        // Same Uri as the current request: report whether its bitmap has already arrived.
        if (loaded) {
            return true;
        }
        return false;
    }

    /**
     * Returns the fetcher to its no-request state; cancel(true) allows the running task's thread
     * to be interrupted.
     */
    public final void cancelLoad() {
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
            this.loadTask = null;
        }
        this.sourceUri = null;
        this.bitmap = null;
        this.loaded = false;
    }

}
