/*
 * Drives a play/pause/stop ImageView from the state of the current RemoteMediaClient. An optional
 * container view is shown whenever the button is swapped out. updateState runs on each refresh and
 * metadata update and picks either a drawable with its label or the swapped-out look.
 * setImageAndLabel shows the button and hides the container, and setEnabledState does the reverse.
 * wasAccessibilityFocused is sampled in setEnabledState and decides whether a focus event is sent
 * when the button returns with a new drawable.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class CastButtonController extends MediaUiController {
    public final View container;
    public final Drawable pauseDrawable;
    public final String pauseText;
    public final ImageView imageView;
    public final boolean useInvisible;
    public final Drawable playDrawable;
    public final String playText;
    public final Drawable stopDrawable;
    public final String stopText;
    /**
     * Holds whether the button had accessibility focus the last time setEnabledState ran; it
     * starts false, so the first image change sends no event.
     */
    public boolean wasAccessibilityFocused = false;

    public CastButtonController(ImageView imageView, Context context, Drawable drawable, Drawable drawable2, Drawable drawable3, View view, boolean z) {
        this.imageView = imageView;
        this.playDrawable = drawable;
        this.pauseDrawable = drawable2;
        // Without a stop drawable the pause drawable is reused, so the stop branch then looks like
        // pause but carries the stop label.
        this.stopDrawable = drawable3 != null ? drawable3 : drawable2;
        this.playText = context.getString(CastStringIds.cast_play);
        this.pauseText = context.getString(CastStringIds.cast_pause);
        this.stopText = context.getString(CastStringIds.cast_stop);
        this.container = view;
        this.useInvisible = z;
        // Starts disabled until a state update enables it.
        imageView.setEnabled(false);
    }

    private final void updateState() {
        RemoteMediaClient remoteMediaClient = getRemoteMediaClient();
        // With no client, or when q() is false, the button is only disabled; its visibility and
        // the container are left unchanged.
        if (remoteMediaClient == null || !remoteMediaClient.q()) {
            this.imageView.setEnabled(false);
            return;
        }
        // v() is checked before r(), u() and t(). When none of them holds, the view keeps whatever
        // state it already had.
        if (remoteMediaClient.v()) {
            if (remoteMediaClient.s()) {
                setImageAndLabel(this.stopDrawable, this.stopText);
                return;
            } else {
                setImageAndLabel(this.pauseDrawable, this.pauseText);
                return;
            }
        }
        if (remoteMediaClient.r()) {
            setEnabledState(false);
            return;
        }
        if (remoteMediaClient.u()) {
            setImageAndLabel(this.playDrawable, this.playText);
        } else if (remoteMediaClient.t()) {
            setEnabledState(true);
        }
    }

    @Override
    public final void refreshState() {
        updateState();
    }

    @Override
    public final void showDisabled() {
        setEnabledState(true);
    }

    @Override
    public final void onMetadataUpdated(ActiveCastSession castSession) {
        super.onMetadataUpdated(castSession);
        updateState();
    }

    @Override
    public final void onDetached() {
        // Disabling happens before the base class detaches, so the button is left disabled once
        // detached.
        this.imageView.setEnabled(false);
        super.onDetached();
    }

    public final void setImageAndLabel(Drawable drawable, String str) {
        boolean sameDrawable = drawable.equals(this.imageView.getDrawable());
        this.imageView.setImageDrawable(drawable);
        this.imageView.setContentDescription(str);
        this.imageView.setVisibility(0);
        this.imageView.setEnabled(true);
        View view = this.container;
        if (view != null) {
            view.setVisibility(8);
        }
        // A focus event (8) is sent only when the drawable actually changed and the button had
        // focus when last swapped out, so repeated refreshes with the same state stay silent.
        if (sameDrawable || !this.wasAccessibilityFocused) {
            return;
        }
        this.imageView.sendAccessibilityEvent(8);
    }

    public final void setEnabledState(boolean z) {
        if (SdkVersions.supportsAccessibilityFocus()) {
            // Focus is sampled before the container is shown, so it reflects the button's focus
            // just before the swap; on SDKs without support the previous value is kept.
            this.wasAccessibilityFocused = this.imageView.isAccessibilityFocused();
        }
        View view = this.container;
        if (view != null) {
            view.setVisibility(0);
            if (this.wasAccessibilityFocused) {
                this.container.sendAccessibilityEvent(8);
            }
        }
        // When useInvisible is set, the button becomes INVISIBLE (4) and keeps its layout space;
        // otherwise it stays VISIBLE (0). A true argument disables it, which is how showDisabled
        // and the t() branch use it.
        this.imageView.setVisibility(true != this.useInvisible ? 0 : 4);
        this.imageView.setEnabled(!z);
    }
}
