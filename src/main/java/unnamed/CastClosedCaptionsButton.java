/*
 * Keeps a captions button's enabled state and content description in step with the tracks of the
 * current remote media. updateState walks the track list and chooses between the captions label
 * and the unavailable label. The session callbacks drive it: attach and connect re-run the check,
 * while disconnect and detach only disable the view. The view starts disabled.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.util.Iterator;
import java.util.List;

public final class CastClosedCaptionsButton extends CastUiComponent {
    public final String closedCaptionsLabel;
    public final String unavailableLabel;
    public final View view;

    public CastClosedCaptionsButton(View view, Context context) {
        this.view = view;
        // Both labels are read once here, so a later locale change is not reflected until a new
        // instance is built.
        this.closedCaptionsLabel = context.getString(StringResourceIds.cast_closed_captions);
        this.unavailableLabel = context.getString(StringResourceIds.cast_closed_captions_unavailable);
        // The view stays disabled until a session is attached or a connection triggers
        // updateState.
        view.setEnabled(false);
    }

    /**
     * Every path that does not reach the early return ends at the shared disable-and-unavailable
     * step below.
     */
    private final void updateState() {
        RemoteMediaClient remoteClient = getRemoteClient();
        // A null client, or q() returning false, skips straight to the disabled state.
        if (remoteClient != null && remoteClient.q()) {
            MediaInfo mediaInfo = remoteClient.k();
            if (mediaInfo != null) {
                List tracks = mediaInfo.h1();
                if (tracks != null && !tracks.isEmpty()) {
                    Iterator it = tracks.iterator();
                    // count holds the number of tracks with g1() equal to 2. found becomes true
                    // only for a second such track or for any track with g1() equal to 1.
                    int count = 0;
                    boolean found = false;
                    while (it.hasNext()) {
                        MediaTrack mediaTrack = (MediaTrack) it.next();
                        // Example: g1 values [2] leave found false, [2, 2] set it on the second
                        // track, and [3, 1] set it on the 1.
                        if (mediaTrack.g1() == 2) {
                            count++;
                            if (count > 1) {
                                found = true;
                                break;
                            }
                        } else if (mediaTrack.g1() == 1) {
                            found = true;
                            break;
                        }
                    }
                    // Even with qualifying tracks, w() returning true keeps the view disabled with
                    // the unavailable label.
                    if (found && !remoteClient.w()) {
                        this.view.setEnabled(true);
                        this.view.setContentDescription(this.closedCaptionsLabel);
                        return;
                    }
                }
            }
        }
        // This step also covers a null MediaInfo and an empty or null track list.
        this.view.setEnabled(false);
        this.view.setContentDescription(this.unavailableLabel);
    }

    @Override
    public final void onConnected() {
        updateState();
    }

    @Override
    public final void onDisconnected() {
        // Only the enabled flag changes here; the content description keeps whatever updateState
        // last set.
        this.view.setEnabled(false);
    }

    @Override
    public final void onSessionAttached(ActiveCastSession session) {
        super.onSessionAttached(session);
        // This enable is provisional: updateState runs right after and may disable the view again.
        this.view.setEnabled(true);
        updateState();
    }

    @Override
    public final void onSessionDetached() {
        // The view is disabled before the superclass detaches the session.
        this.view.setEnabled(false);
        super.onSessionDetached();
    }
}
