/*
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer.video), not the
 * library: a FrameLayout that plays a URL through media3 ExoPlayer on a SurfaceView or TextureView
 * (GSYVideoType's render type), sized by GSYVideoType's show type. On top it puts the subclass's
 * layout (getLayoutId), a thumb layer shown while not playing, a start button, a back button and a
 * full-screen button. State codes: 0 normal, 1 preparing, 2 playing, 5 paused, 6 completed,
 * 7 error; updateStartImage runs on every change. With cacheWithPlay the video is cached in
 * cacheDir/gsy-video-cache.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.OptIn;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.io.File;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

@OptIn(markerClass = UnstableApi.class)
public class StandardGSYVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /** The folder under cacheDir where videos played with cacheWithPlay are kept. */
    public static final String CACHE_DIR = "gsy-video-cache";

    private static final Set<StandardGSYVideoPlayer> LIVE = Collections.newSetFromMap(new WeakHashMap<>());
    private static SimpleCache cache;

    protected int mCurrentState = -1;
    protected View mStartButton;
    protected View mThumbImageViewLayout;
    protected ImageView mFullscreenButton;
    protected ImageView mBackButton;
    protected FrameLayout mTextureViewContainer;

    private ExoPlayer player;
    private View renderView;
    private String url;
    private boolean cacheWithPlay;
    private boolean needShowWifiTip = true;
    private VideoAllCallBack videoAllCallBack;
    private int videoWidth;
    private int videoHeight;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** Builds the player's views; subclasses find their own views after calling this. */
    protected void init(Context context) {
        mTextureViewContainer = new FrameLayout(context);
        addView(mTextureViewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mThumbImageViewLayout = new FrameLayout(context);
        mThumbImageViewLayout.setBackgroundColor(0xFF000000);
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        }
        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        ImageView start = new ImageView(context);
        start.setImageResource(android.R.drawable.ic_media_play);
        start.setOnClickListener(v -> clickStartIcon());
        addView(start, new LayoutParams(size, size, Gravity.CENTER));
        mStartButton = start;
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        addView(mBackButton, new LayoutParams(size, size, Gravity.TOP | Gravity.START));
        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(mFullscreenButton, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
        synchronized (LIVE) {
            LIVE.add(this);
        }
        // No updateStartImage yet: a subclass finds its own views only after this returns.
        mCurrentState = CURRENT_STATE_NORMAL;
    }

    /** The subclass's layout put over the video; none here. */
    public int getLayoutId() {
        return 0;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public void setNeedShowWifiTip(boolean needShowWifiTip) {
        this.needShowWifiTip = needShowWifiTip;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        videoAllCallBack = callBack;
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.cacheWithPlay = cacheWithPlay;
        releasePlayer();
        setStateAndUi(CURRENT_STATE_NORMAL);
        return url != null;
    }

    /** Prepares the URL and plays it. */
    public void startPlayLogic() {
        if (url == null) {
            setStateAndUi(CURRENT_STATE_ERROR);
            return;
        }
        releasePlayer();
        Context context = getContext();
        ExoPlayer.Builder builder = new ExoPlayer.Builder(context);
        if (cacheWithPlay) {
            builder.setMediaSourceFactory(new DefaultMediaSourceFactory(new CacheDataSource.Factory()
                    .setCache(cache(context))
                    .setUpstreamDataSourceFactory(new DefaultDataSource.Factory(context))));
        }
        player = builder.build();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                if (playbackState == Player.STATE_ENDED) {
                    setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
                } else if (playbackState == Player.STATE_READY && player != null && player.getPlayWhenReady()) {
                    setStateAndUi(CURRENT_STATE_PLAYING);
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                setStateAndUi(CURRENT_STATE_ERROR);
            }

            @Override
            public void onVideoSizeChanged(VideoSize videoSize) {
                videoWidth = videoSize.width;
                videoHeight = Math.round(videoSize.height / Math.max(0.01f, videoSize.pixelWidthHeightRatio));
                layoutRenderView();
            }
        });
        attachRenderView();
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
        player.play();
        setStateAndUi(CURRENT_STATE_PREPAREING);
    }

    /** Play, pause or start over, depending on the state. */
    protected void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_PLAYING && player != null) {
            player.pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        } else if (mCurrentState == CURRENT_STATE_PAUSE && player != null) {
            player.play();
            setStateAndUi(CURRENT_STATE_PLAYING);
        } else {
            startPlayLogic();
        }
    }

    public void onVideoPause() {
        if (player != null && mCurrentState == CURRENT_STATE_PLAYING) {
            player.pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (player != null && mCurrentState == CURRENT_STATE_PAUSE) {
            player.play();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.setVisibility(state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_ERROR
                    ? VISIBLE : INVISIBLE);
        }
        updateStartImage();
    }

    /** Shows pause while playing and play otherwise. */
    protected void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    private void attachRenderView() {
        mTextureViewContainer.removeAllViews();
        if (GSYVideoType.getRenderType() == 1) {
            SurfaceView surfaceView = new SurfaceView(getContext());
            player.setVideoSurfaceView(surfaceView);
            renderView = surfaceView;
        } else {
            TextureView textureView = new TextureView(getContext());
            player.setVideoTextureView(textureView);
            renderView = textureView;
        }
        mTextureViewContainer.addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(this::layoutRenderView);
    }

    /** Sizes the render view inside the container by the show type. */
    private void layoutRenderView() {
        if (renderView == null || videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        int width = mTextureViewContainer.getWidth();
        int height = mTextureViewContainer.getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float aspect;
        switch (GSYVideoType.getShowType()) {
            case 1:
                aspect = 16f / 9f;
                break;
            case 2:
                aspect = 4f / 3f;
                break;
            case -4:
                renderView.setLayoutParams(new LayoutParams(width, height, Gravity.CENTER));
                return;
            default:
                aspect = videoWidth / (float) videoHeight;
                break;
        }
        boolean fill = GSYVideoType.getShowType() == 4;
        boolean widthBound = (width / (float) height > aspect) == fill;
        int w = widthBound ? width : Math.round(height * aspect);
        int h = widthBound ? Math.round(width / aspect) : height;
        renderView.setLayoutParams(new LayoutParams(w, h, Gravity.CENTER));
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (mTextureViewContainer != null) {
            mTextureViewContainer.removeAllViews();
        }
        renderView = null;
    }

    /** Pauses (or, with resume, resumes) the player of every live view. */
    public static void pauseAll(boolean resume) {
        StandardGSYVideoPlayer[] players;
        synchronized (LIVE) {
            players = LIVE.toArray(new StandardGSYVideoPlayer[0]);
        }
        for (StandardGSYVideoPlayer view : players) {
            if (resume) view.onVideoResume(); else view.onVideoPause();
        }
    }

    /** Releases the player of every live view. */
    public static void releaseAll() {
        StandardGSYVideoPlayer[] players;
        synchronized (LIVE) {
            players = LIVE.toArray(new StandardGSYVideoPlayer[0]);
        }
        for (StandardGSYVideoPlayer view : players) {
            view.releasePlayer();
            view.setStateAndUi(CURRENT_STATE_NORMAL);
        }
    }

    private static synchronized SimpleCache cache(Context context) {
        if (cache == null) {
            cache = new SimpleCache(new File(context.getCacheDir(), CACHE_DIR),
                    new LeastRecentlyUsedCacheEvictor(256L * 1024 * 1024),
                    new StandaloneDatabaseProvider(context));
        }
        return cache;
    }

    /** Closes the video cache so its folder can be deleted. */
    public static synchronized void releaseCache() {
        if (cache != null) {
            cache.release();
            cache = null;
        }
    }
}
