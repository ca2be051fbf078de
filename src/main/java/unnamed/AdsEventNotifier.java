/*
 * Declares static handlers that each take an ads loader event listener, plus the ad load error,
 * data spec or playback state where relevant. Every body is empty, so calling any of them has no
 * effect.
 */
package unnamed;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.source.ads.AdsLoader;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;

public abstract class AdsEventNotifier {
    public static void onAdClicked(AdsLoader.EventListener eventListener) {
    }

    public static void onAdLoadError(AdsLoader.EventListener eventListener, AdsMediaSource.AdLoadException adLoadException, DataSpec dataSpec) {
    }

    public static void onAdPlaybackStateUpdated(AdsLoader.EventListener eventListener, AdPlaybackState state) {
    }

    public static void onAdTapped(AdsLoader.EventListener eventListener) {
    }
}
