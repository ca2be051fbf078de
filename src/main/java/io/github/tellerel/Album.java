/*
 * Starts an album picker through a builder. with() creates an AlbumBuilder around a new
 * AlbumRequest, and the setter methods pass a listener, filter and limit on to that request.
 * createFragment() checks that an image loader is configured, starts an AlbumSession with the
 * request, the callback and the request's preselected items, and returns a fragment built from the
 * builder's original flag.
 */
package io.github.tellerel;

import android.content.Context;

import io.github.tellerel.interfaces.AlbumListener;
import unnamed.MediaFilter;
import io.github.tellerel.interfaces.ResultCallback;

import unnamed.AlbumConfig;

public abstract class Album {

    public static AlbumBuilder with(Context context) {
        return new AlbumBuilder(context);
    }

    public static final class AlbumBuilder {
        public final AlbumRequest request;
        public boolean original = false;

        public AlbumBuilder(Context context) {
            request = new AlbumRequest(context);
        }

        public AlbumFragment createFragment(ResultCallback resultCallback) {
            // This check runs before AlbumSession.start, so a missing loader throws before any
            // session is started.
            if (AlbumConfig.imageLoader == null) {
                throw new IllegalArgumentException("ImageLoader is null, forget to call AlbumConfig.setImageLoader()?");
            }

            AlbumSession.start(request, resultCallback, request.selected);

            return AlbumFragment.newInstance(this.original);
        }

        public AlbumBuilder setListener(AlbumListener listener) {
            this.request.setListener(listener);
            return this;
        }

        public AlbumBuilder setFilter(MediaFilter mediaFilter) {
            this.request.setFilter(mediaFilter);
            return this;
        }

        public AlbumBuilder setLimit(int max) {
            this.request.setLimit(max);
            return this;
        }
    }
}
