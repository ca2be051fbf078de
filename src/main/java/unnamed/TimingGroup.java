/*
 * Holds a mutable list of AlbumLimitInfo items and an on/off flag; getTotalDuration sums the
 * items' durations.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class TimingGroup {
    public final List<AlbumLimitInfo> items = new ArrayList();
    public boolean enabled = false;

    /** The picked items. */
    public List<AlbumLimitInfo> getSelectedList() {
        // Returns the live list, so changes made by the caller change this group.
        return items;
    }

    public long getTotalDuration() {
        // An empty list gives 0.
        long total = 0;
        for (AlbumLimitInfo albumLimitInfo : this.items) {
            total += albumLimitInfo.getDuration();
        }
        return total;
    }

    public void toggle() {
        this.enabled = !this.enabled;
    }
}
