/*
 * Helpers for LiveData work on the main thread. A Handler bound to the main looper is built lazily
 * and shared by all callers. liveDataFromBlock returns a MediatorLiveData at once and posts a task
 * to that handler, which first attaches a forever observer so the mediator is active, then runs
 * the caller's block with it. asLiveData returns the same object typed as LiveData.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import kotlin.Lazy;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public abstract class LiveDataUtils {

    public static final CoroutineScope scope = kotlinx.coroutines.CoroutineScopeKt.MainScope();
    /**
     * The Handler is created on the first getMainHandler call, not when the class loads.
     */
    public static final Lazy mainHandler = kotlin.LazyKt.lazy(() -> createMainHandler());

    public static final LiveData asLiveData(MutableLiveData mutableLiveData) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mutableLiveData, "<this>");
        return mutableLiveData;
    }

    public static final Handler getMainHandler() {
        return (Handler) mainHandler.getValue();
    }

    public static final Handler createMainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public static final MediatorLiveData liveDataFromBlock(Function1 function1) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function1, "block");
        MediatorLiveData mediatorLiveData = new MediatorLiveData<>();
        // The block runs in a posted task on the main thread after this method has returned, never
        // inside the caller's own call.
        getMainHandler().post(() -> runBlock(mediatorLiveData, function1));
        return mediatorLiveData;
    }

    public static final void runBlock(MediatorLiveData mediatorLiveData, Function1 function1) {
        // Registered before the block runs, so sources the block adds to the now-active mediator
        // begin delivering updates straight away.
        mediatorLiveData.observeForever(value -> ignoreValue(value));
        function1.invoke(mediatorLiveData);
    }

    public static final void ignoreValue(Object obj) {
        // The observer only keeps the live data active.
    }
}
