/*
 * Builds the error state for a picker tab. It always clears the three last boolean flags and
 * stores the given error message.
 */
package com.belrorel.voiceassistant.image.picker;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;


public abstract class PickerStateFactory {
    public static final VoiceImagePickerViewModel.TabState buildErrorState(VoiceImagePickerViewModel.TabState previous, boolean hasCache, String error) {
        Intrinsics.checkNotNullParameter(previous, "previous");
        // When hasCache is true, it returns a fresh ERROR state with empty assets, next page 1 and
        // hasMore false. Otherwise it copies previous, keeping its status, assets, next page and
        // hasMore.
        return hasCache ? new VoiceImagePickerViewModel.TabState(VoiceImagePickerViewModel.PickerStatus.ERROR, CollectionsKt.emptyList(), 1, error, false, false, false, false) : previous.copy(previous.getStatus(), previous.getAssets(), previous.getNextPage(), error, false, previous.getHasMore(), false, false);
    }
}
