/*
 * Static helpers that treat any LiveData as holding a StateLiveData.State. getState casts the
 * current value, getStateValue returns the payload of an error, running or success state, and
 * isLoading tests for a running state. Both factory methods return a new, empty StateLiveData.
 */
package com.belrorel.dwarflab.livedata;

import androidx.lifecycle.LiveData;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;


public abstract class StateLiveDataKt {
    @NotNull
    public static final StateLiveData createStateLiveData() {
        return new StateLiveData();
    }

    @Nullable
    public static final Object getStateValue(@NotNull LiveData $this$getStateValue) {
        Intrinsics.checkNotNullParameter($this$getStateValue, "<this>");
        StateLiveData.State state = getState($this$getStateValue);
        if (state instanceof StateLiveData.State.ErrorState) {
            return ((StateLiveData.State.ErrorState) state).getValue();
        }
        if (state instanceof StateLiveData.State.RunningState) {
            return ((StateLiveData.State.RunningState) state).getValue();
        }
        if (state instanceof StateLiveData.State.SuccessState) {
            return ((StateLiveData.State.SuccessState<?>) state).getValue();
        } else if (state == null) {
            return null;
        } else {
            // Reached only for a non-null State that is none of the three subtypes checked above.
            throw new NoWhenBranchMatchedException();
        }
    }

    @Nullable
    public static final StateLiveData.State getState(@NotNull LiveData $this$state) {
        Intrinsics.checkNotNullParameter($this$state, "<this>");
        // A LiveData that has never been given a value yields null here. A value that is not a
        // State throws ClassCastException.
        return (StateLiveData.State) $this$state.getValue();
    }

    public static final boolean isLoading(@NotNull LiveData $this$isLoading) {
        Intrinsics.checkNotNullParameter($this$isLoading, "<this>");
        // instanceof is false for null, so a LiveData with no value is not loading.
        return getState($this$isLoading) instanceof StateLiveData.State.RunningState;
    }

    @NotNull
    public static final StateLiveData createEmptyStateLiveData() {
        return createStateLiveData();
    }
}
