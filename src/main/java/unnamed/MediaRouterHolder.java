/*
 * Defers MediaRouter.getInstance until a router is first needed, then keeps it in the router
 * field.
 */
package unnamed;

import android.content.Context;

import androidx.mediarouter.media.MediaRouter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MediaRouterHolder {
    @NotNull
    public final Context context;

    @Nullable
    public MediaRouter router;

    public MediaRouterHolder(@NotNull Context context) {
        this.context = context;
    }

    @Nullable
    public final MediaRouter getRouter() {
        if (this.router == null) {
            this.router = MediaRouter.getInstance(this.context);
        }
        return this.router;
    }

    /**
     * Goes through getRouter, so removing a callback creates and caches the router if none exists
     * yet. A null router makes the call do nothing.
     */
    public final void removeRouterCallback(@NotNull MediaRouter.Callback callback) {
        MediaRouter mediaRouter = getRouter();
        if (mediaRouter != null) {
            mediaRouter.removeCallback(callback);
        }
    }
}
