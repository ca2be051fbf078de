/*
 * Static no-op bodies for each callback of HlsInterstitialsAdsLoader.Listener. Each takes the
 * listener as its first argument, followed by the media item, an Object and the callback's own
 * arguments. Calling any of them has no effect: nothing is stored, logged or passed on.
 */
package unnamed;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.AdViewProvider;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Metadata;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.hls.HlsInterstitialsAdsLoader;

import java.io.IOException;

public abstract class InterstitialsListenerStubs {
    /**
     * The two ints come in the same order in every callback that takes them; nothing reads them
     * here.
     */
    public static void onLoadStarted(HlsInterstitialsAdsLoader.Listener listener, MediaItem mediaItem, Object obj, int i, int i2) {
    }

    public static void onAssetListLoaded(HlsInterstitialsAdsLoader.Listener listener, MediaItem mediaItem, Object obj, int i, int i2, HlsInterstitialsAdsLoader.AssetList assetList) {
    }

    /**
     * The IOException and the flag are accepted and discarded; no error is logged or rethrown.
     */
    public static void onLoadError(HlsInterstitialsAdsLoader.Listener listener, MediaItem mediaItem, Object obj, int i, int i2, IOException iOException, boolean z) {
    }

    public static void onLoadCancelled(HlsInterstitialsAdsLoader.Listener listener, MediaItem mediaItem, Object obj, int i, int i2) {
    }

    /**
     * The timeline, view-provider and playback-state callbacks take no int pair, only the new
     * value, which is ignored.
     */
    public static void onTimelineChanged(HlsInterstitialsAdsLoader.Listener listener, MediaItem mediaItem, Object obj, Timeline timeline) {
    }

    public static void onMetadataReceived(HlsInterstitialsAdsLoader.Listener listener, MediaItem mediaItem, Object obj, int i, int i2, Metadata metadata) {
    }

    public static void onAdLoadCompleted(HlsInterstitialsAdsLoader.Listener listener, MediaItem mediaItem, Object obj, int i, int i2) {
    }

    /**
     * Unlike onLoadError, this failure variant takes no boolean.
     */
    public static void onLoadFailed(HlsInterstitialsAdsLoader.Listener listener, MediaItem mediaItem, Object obj, int i, int i2, IOException iOException) {
    }

    public static void onAdViewProviderChanged(HlsInterstitialsAdsLoader.Listener listener, MediaItem mediaItem, Object obj, AdViewProvider adViewProvider) {
    }

    public static void onAdPlaybackStateChanged(HlsInterstitialsAdsLoader.Listener listener, MediaItem mediaItem, Object obj, AdPlaybackState adPlaybackState) {
    }
}
