/*
 * Builds the page view for one album item, inflating a video or image layout, and funnels every
 * tap into one optional click listener. Image holders choose between a tiling large-image view and
 * a zoomable photo view by pixel size. Video holders run a small state machine: bind creates a
 * player, the surface texture's arrival attaches a surface and prepares it, preparation makes the
 * holder READY, and detaching the view from its window releases player and surface. Player
 * callbacks after release are ignored, so late events cannot touch a discarded view.
 */
package io.github.tellerel;

import android.graphics.SurfaceTexture;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.chrisbanes.photoview.PhotoView;

import unnamed.AlbumLimitInfo;
import unnamed.ImageLoader;
import unnamed.R;

public abstract class MediaItemHolder {
    public final AlbumLimitInfo media;
    public final View itemView;
    /**
     * Optional; dispatchClick passes it a null view, so listeners must not use their argument.
     */
    public View.OnClickListener clickListener;

    public MediaItemHolder(ViewGroup parent, AlbumLimitInfo media) {
        this.media = media;
        int layoutRes = media.isVideo ? R.layout.album_video_item : R.layout.album_image_item;
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(layoutRes, parent, false);
    }

    public void dispatchClick() {
        if (clickListener != null) {
            clickListener.onClick(null);
        }
    }

    public abstract void bind();

    public static class ImageItemHolder extends MediaItemHolder {
        public ImageItemHolder(ViewGroup parent, AlbumLimitInfo media) {
            super(parent, media);
        }

        @Override
        public void bind() {
            PhotoView imageView = itemView.findViewById(R.id.album_item_photo_view);
            SubsamplingScaleImageView scaleView = itemView.findViewById(R.id.album_item_scale_iv);

            final var mWidth = media.getWidth();
            final var mHeight = media.getHeight();
            int newWidth = media.width;
            int newHeight = media.height;
            // Images 2048 pixels or more on either side go to the SubsamplingScaleImageView,
            // decoded on ImageLoader's executor with EXIF rotation; smaller ones load into the
            // PhotoView, and only while a session request supplies the placeholder.
            if (mWidth >= 2048 || mHeight >= 2048) {
                scaleView.setExecutor(ImageLoader.executor());
                imageView.setVisibility(View.GONE);
                scaleView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
                scaleView.setVisibility(View.VISIBLE);
                scaleView.setImage(ImageSource.uri(media.getUriString()));
            } else {
                imageView.setVisibility(View.VISIBLE);
                scaleView.setVisibility(View.GONE);
                var option = AlbumSession.request;
                if (option != null) {
                    ImageLoader.engine.load(media, imageView, option.placeholder);
                }
            }

            // The photo view, scale view and container all report through dispatchClick, whichever
            // one gets the tap.
            imageView.setOnClickListener(this::onPhotoClick);
            scaleView.setOnClickListener(this::onScaleClick);
            itemView.setOnClickListener(this::onContainerClick);
        }

        public final void onPhotoClick(View v) {
            dispatchClick();
        }

        public final void onScaleClick(View v) {
            dispatchClick();
        }

        public final void onContainerClick(View v) {
            dispatchClick();
        }
    }

    public static class VideoItemHolder extends MediaItemHolder {
        public final TextureView textureView;
        public final AppCompatImageView playView;

        /**
         * Moves from INIT to READY in onPrepared and to RELEASE in release, never back, so a
         * holder builds at most one player in its lifetime.
         */
        public PlaybackState state = PlaybackState.INIT;
        public VideoPlayer player;
        public Surface surface;

        public VideoItemHolder(ViewGroup parent, AlbumLimitInfo media) {
            super(parent, media);

            textureView = itemView.findViewById(R.id.texture_view);
            playView = itemView.findViewById(R.id.play_view);

            playView.setOnClickListener(this::onPlayClick);
            // Detaching releases the player and surface; since state then stays RELEASE, bind will
            // not rebuild them if the view is attached again.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    release();
                }
            });
            textureView.setOnClickListener(this::onVideoClick);
            itemView.setOnClickListener(this::onItemClick);
        }

        @Override
        public void bind() {
            // Only the first bind builds a player; rebinding after READY or RELEASE is a no-op.
            if (state != PlaybackState.INIT) {
                return;
            }

            player = new VideoPlayer(media.getUri(), createPlayerListener());

            textureView.setVisibility(View.VISIBLE);
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    // Preparation needs a surface, so it starts here rather than in bind; a
                    // texture arriving after release is ignored.
                    if (state == PlaybackState.RELEASE || player == null) {
                        return;
                    }
                    VideoItemHolder.this.surface = new Surface(surface);
                    player.setSurface(VideoItemHolder.this.surface);
                    player.prepare();
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {

                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
                    // Returning true lets the TextureView release the SurfaceTexture itself; the
                    // Surface wrapping it is freed in release.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            });

            itemView.setTag(this);
        }

        public final VideoPlayer.VideoPlayerListener createPlayerListener() {
            return new VideoPlayer.VideoPlayerListener() {
                @Override
                public void onPrepared(int width, int height) {
                    // Only after this point does togglePlayback accept taps; the content is first
                    // fitted to its reported size.
                    if (state == PlaybackState.RELEASE || player == null) {
                        return;
                    }
                    adjustAspectRatio(textureView, width, height);
                    playView.setAlpha(1f);
                    state = PlaybackState.READY;
                }

                @Override
                public void onFirstFrame() {
                    if (state == PlaybackState.RELEASE) {
                        return;
                    }
                    playView.setAlpha(0f);
                }

                @Override
                public void onStart() {
                    if (state == PlaybackState.RELEASE) {
                        return;
                    }
                    playView.setImageResource(R.drawable.album_pause);
                    playView.setAlpha(0f);
                }

                @Override
                public void onPaused() {
                    if (state == PlaybackState.RELEASE) {
                        return;
                    }
                    playView.setImageResource(R.drawable.album_play);
                    playView.setAlpha(1f);
                }

                @Override
                public void onCompletion() {
                    // Rewinds and pauses instead of stopping, so the same player can replay from
                    // the play button.
                    if (state != PlaybackState.READY || player == null) {
                        return;
                    }
                    player.seekTo(0);
                    player.pause();
                    showPlayButton();
                }

                @Override
                public void onVideoSizeChanged(int width, int height) {
                    if (state == PlaybackState.RELEASE) {
                        return;
                    }
                    adjustAspectRatio(textureView, width, height);

                }
            };
        }

        public final void onPlayClick(View v) {
            togglePlayback();
        }

        public final void onVideoClick(View v) {
            handleClick();
        }

        public final void onItemClick(View v) {
            handleClick();
        }

        public final void togglePlayback() {
            // Ignored until preparation finishes; the play or pause icon is swapped by the onStart
            // and onPaused callbacks.
            if (state != PlaybackState.READY || player == null) {
                return;
            }
            if (player.isPlaying()) {
                player.pause();

            } else {
                player.start();
            }
        }

        /**
         * A tap on the video or container also reveals the play button, which fades out again once
         * playback starts.
         */
        public final void handleClick() {
            dispatchClick();
            showPlayButton();
        }

        /**
         * Does nothing before READY, after release, or while paused.
         */
        public void pauseIfPlaying() {
            if (state == PlaybackState.READY && player != null && player.isPlaying()) {
                player.pause();
                showPlayButton();
            }
        }

        public final void release() {
            // Idempotent: the first call marks RELEASE before freeing anything, so any player
            // callback arriving afterwards returns early. Removing the texture listener stops a
            // later surface from re-preparing a freed player.
            if (state == PlaybackState.RELEASE) {
                return;
            }
            state = PlaybackState.RELEASE;
            textureView.setSurfaceTextureListener(null);
            if (player != null) {
                player.release();
            }
            if (surface != null) {
                surface.release();
            }
            surface = null;
            player = null;
        }

        /**
         * Fits the video inside the item view: height follows from full width, clamped to the view
         * height, then width follows from that height. A view 1080 wide and 1920 high with
         * 1920x1080 video gives h = 607, w = 1079; a view 1920 wide and 1080 high with 1080x1920
         * video clamps h to 1080 and gives w = 607. Zero sizes, as before layout, leave the view
         * unchanged.
         */
        public final void adjustAspectRatio(TextureView tv, int videoWidth, int videoHeight) {
            int containerW = itemView.getWidth();
            int containerH = itemView.getHeight();
            if (videoWidth <= 0 || videoHeight <= 0 || containerW <= 0 || containerH <= 0) {
                return;
            }

            float videoRatio = videoWidth / (float) videoHeight;
            int h = (int) (containerW / videoRatio);
            if (h > containerH) {
                h = containerH;
            }
            int w = (int) (h * videoRatio);
            ViewGroup.LayoutParams lp = tv.getLayoutParams();
            // Layout params are set only on change, avoiding a relayout on every size callback.
            if (lp.width != w || lp.height != h) {
                lp.width = w;
                lp.height = h;
                tv.setLayoutParams(lp);
            }
        }

        /**
         * Only fades the icon in; which icon shows is left to onStart and onPaused.
         */
        public final void showPlayButton() {
            if (playView.getAlpha() != 1f) {
                playView.setAlpha(1f);
            }
        }
    }

    public enum PlaybackState {INIT, READY, RELEASE}
}
