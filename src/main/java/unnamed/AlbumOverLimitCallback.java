package unnamed;

import android.content.Context;

import com.belrorel.dwarflab.ui.fragment.settings.UploadLogFragment;

import io.github.tellerel.AlbumRequest;

/**
 * Holds no state. onBeforeSelect uses the shared default over-limit check (AlbumLimitChecker), and onOverVideoTime forwards the value to
 * UploadLogFragment.forwardNoOpInt.
 */
public final class AlbumOverLimitCallback implements AlbumRequest.OverLimitCallback {
    @Override // io.github.tellerel.AlbumRequest.OverLimitCallback
    public boolean onBeforeSelect(Context context, int limit, int selectedCount, AlbumLimitInfo albumLimitInfo) {
        return AlbumLimitChecker.checkOverLimit(this, context, limit, selectedCount, albumLimitInfo);
    }

    @Override // io.github.tellerel.AlbumRequest.OverLimitCallback
    public final void onOverVideoTime(int maxSeconds) {
        UploadLogFragment.forwardNoOpInt(maxSeconds);
    }
}
