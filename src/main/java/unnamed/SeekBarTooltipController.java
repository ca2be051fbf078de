/*
 * Shows a tooltip with the formatted playback position next to a Cast seek bar and keeps it lined
 * up with the current progress. The constructor finds the tooltip view and tints its background
 * from the expanded controller style; each media, session, status, play-state and progress
 * callback then calls updateTooltip. That method hides the whole layout unless a media client
 * exists, its q() check passes and no seek is under way; otherwise it sets the text, measures the
 * tooltip and sets its left margin from the progress fraction.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.widget.CastSeekBar;

public final class SeekBarTooltipController extends SeekBarController {
    public final CastSeekBar seekBar;
    public final ProgressFormatter formatter;
    public final RelativeLayout layout;
    public final TextView tooltipView;

    public SeekBarTooltipController(RelativeLayout layout, CastSeekBar seekBar, ProgressFormatter formatter) {
        this.layout = layout;
        // The layout must contain a view with id tooltip, because the constructor reads its
        // context and background straight away.
        this.tooltipView = layout.findViewById(R.id.tooltip);
        this.seekBar = seekBar;
        this.formatter = formatter;
        TypedArray tooltipStyleArray = this.tooltipView.getContext().obtainStyledAttributes(
                null /*attrs*/,
                R.styleable.CastExpandedController,
                R.attr.castExpandedControllerStyle,
                R.style.CastExpandedController);
        // This yields a color resource id, not a color, and is resolved to a color value below.
        int tooltipBackgroundColor =
                tooltipStyleArray.getResourceId(
                        R.styleable.CastExpandedController_castSeekBarTooltipBackgroundColor, 0);
        // The TypedArray must not be read after recycle, so every attribute is fetched before this
        // call.
        tooltipStyleArray.recycle();
        int color = this.tooltipView.getContext().getResources().getColor(tooltipBackgroundColor);
        // SRC_IN paints the given color over the background drawable while keeping that drawable's
        // alpha shape.
        this.tooltipView.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public final void onRemoteMediaChanged() {
        this.updateTooltip();
    }

    @Override
    public final void onStatusUpdated(CastSessionState castSession) {
        super.onStatusUpdated(castSession);
        this.updateTooltip();
    }

    @Override
    public final void onSessionChanged() {
        super.onSessionChanged();
        this.updateTooltip();
    }

    @Override
    public final void onPlayStateChanged(boolean isPlaying) {
        super.onPlayStateChanged(isPlaying);
        this.updateTooltip();
    }

    @Override
    public final void onProgressChanged(long progress) {
        this.updateTooltip();
    }

    public final void updateTooltip() {
        RemoteMediaClient remoteMediaClient = this.getRemoteMediaClient();
        if (remoteMediaClient != null && remoteMediaClient.q() && !this.isSeeking()) {
            this.layout.setVisibility(View.VISIBLE);
            // The formatter's offset is added to raw progress before formatting, so the shown time
            // can start from a nonzero base.
            this.tooltipView.setText(this.formatter.format(this.seekBar.getProgress() + this.formatter.getOffset()));
            CastSeekBar seekBar = this.seekBar;
            // Width left to the track once padding is removed; both the measure limit and the
            // margin math use it.
            int horizontalSpace = seekBar.getMeasuredWidth() - seekBar.getPaddingLeft() - this.seekBar.getPaddingRight();
            // AT_MOST lets the text be narrower than the track but not wider, while height is left
            // unconstrained.
            this.tooltipView.measure(View.MeasureSpec.makeMeasureSpec(horizontalSpace, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            CastSeekBar seekBar2 = this.seekBar;
            int tooltipLeftMargin = this.tooltipView.getMeasuredWidth();
            // Centres the tooltip on the progress fraction. Example: space 400, progress 250 of
            // 1000, tooltip 80 wide gives 0.25 * 400 = 100, minus 40, so 60.
            int desireLeftMargin = (int) ((double) seekBar2.getProgress() / (double) this.seekBar.getMaxProgress() * horizontalSpace) - tooltipLeftMargin / 2;
            int minMargin = 0;
            desireLeftMargin = Math.max(minMargin, desireLeftMargin);
            int maxMargin = horizontalSpace - tooltipLeftMargin;
            // The margin is clamped to between 0 and space minus tooltip width: with the same
            // sizes, progress 0 gives -40 and becomes 0, and progress 1000 gives 360 and becomes
            // 320.
            int finalMargin = Math.min(desireLeftMargin, maxMargin);
            ViewGroup.LayoutParams params = this.tooltipView.getLayoutParams();
            ((RelativeLayout.LayoutParams) params).leftMargin = finalMargin;
            // leftMargin is set on the existing params object, and setLayoutParams hands them back
            // so the new margin is laid out.
            this.tooltipView.setLayoutParams((RelativeLayout.LayoutParams) params);
        } else {
            this.layout.setVisibility(View.GONE);
        }

    }
}
