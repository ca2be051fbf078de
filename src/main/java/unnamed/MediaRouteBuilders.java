/*
 * Static factory returning a new MediaRoute2Info.Builder for a route id and name.
 */
package unnamed;

import android.media.MediaRoute2Info;

public abstract  class MediaRouteBuilders {

    public static MediaRoute2Info.Builder createRouteBuilder(String id, CharSequence name) {
        return new MediaRoute2Info.Builder(id, name);
    }
}
