package com.belrorel.voiceassistant.image.picker;

import kotlin.jvm.internal.Intrinsics;


public abstract class PickerStateFactory {
    public static final VoiceImagePickerViewModel.TabState buildErrorState(VoiceImagePickerViewModel.TabState previous, boolean hasCache, String error) {
        Intrinsics.checkNotNullParameter(previous, "previous");
        // With hasCache, returns a fresh ERROR state; otherwise returns a copy of previous with
        // the error applied.
        return hasCache ? new VoiceImagePickerViewModel.TabState(VoiceImagePickerViewModel.PickerStatus.ERROR, null, 0, error, false, false, false, false, 246, null) : VoiceImagePickerViewModel.TabState.copyWith$default(previous, null, null, 0, error, false, false, false, false, 39, null);
    }
}
