/*
 * Pairs a route selector with a route set that starts empty, keeps insertion order and drops
 * duplicates.
 */
package unnamed;

import androidx.mediarouter.media.MediaRouteSelector;

import java.util.LinkedHashSet;

public final class RouteSelectorState {
    public final LinkedHashSet routes;
    public final MediaRouteSelector selector;

    public RouteSelectorState(MediaRouteSelector mediaRouteSelector) {
        this.selector = mediaRouteSelector;
        this.routes = new LinkedHashSet<>();
    }
}
