/*
 * A video player built on GSYVideoPlayer's standard player, with its own layout, a cover image
 * loaded from a URL and an extra control icon. init finds the cover and control views, sends
 * control clicks to the same start handling as the start button, and creates the bitmap cache
 * helper. loadRemoteCoverImage uses that helper, so it works only after init has run.
 * updateStartImage keeps the start button and the control icon in step with the player state.
 */
package com.belrorel.dwarflab.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.utils.picture.VideoBitmapCacheUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * GSYVideo的一个次(Standard)界面
 **/
public class StandardVideoView extends StandardGSYVideoPlayer {

    ImageView mCoverImage;
    String mCoverOriginUrl;
    int mDefaultRes;
    int mCoverOriginId = 0;
    VideoBitmapCacheUtils videoBitmapCacheUtils;

    private ImageView control;
    private OnVideoClickListener listener;

    public StandardVideoView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StandardVideoView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mCoverImage = findViewById(R.id.thumbImage);
        control = findViewById(R.id.iv_control);
        // The control icon acts as a second start/pause button through the base player's
        // clickStartIcon.
        control.setOnClickListener(v -> clickStartIcon());
        // The thumbnail layer is shown only while the state is -1, normal or error, so it covers
        // the video before playback and after a failure.
        if (mThumbImageViewLayout != null && (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
        videoBitmapCacheUtils = new VideoBitmapCacheUtils(context);
    }

    public void loadRemoteCoverImage(String coverOriginUrl, int defaultRes) {
        mCoverOriginUrl = coverOriginUrl;
        mDefaultRes = defaultRes;

        // The cover is fetched through the cache helper and scaled to fit inside the cover view.
        videoBitmapCacheUtils.setImageBitmap(mCoverImage, coverOriginUrl, ImageView.ScaleType.FIT_CENTER);
    }

    public void setOnVideoClickListener(OnVideoClickListener listener) {
        this.listener = listener;
    }

    public interface OnVideoClickListener {
    }

    @Override
    protected void updateStartImage() {
        // The instanceof check also rejects a null button, so the null test is covered twice.
        if (mStartButton != null && mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            // In state 2 the start button is hidden and the control shows the pause icon. In state
            // 7 and in every other state the start button is visible and the control shows the
            // restart icon.
            if (mCurrentState == 2) {
                imageView.setVisibility(GONE);
                control.setImageResource(R.drawable.ic_pause_video_play);
            } else if (mCurrentState == 7) {
                imageView.setVisibility(VISIBLE);
                control.setImageResource(R.drawable.ic_restart_video_play);
            } else {
                imageView.setVisibility(VISIBLE);
                control.setImageResource(R.drawable.ic_restart_video_play);
            }
        }
    }

    @Override
    public int getLayoutId() {
        // The base player inflates this layout, so it must contain the thumbImage and iv_control
        // views that init looks up.
        return R.layout.view_video_standard;
    }

}
