/*
 * Resends a pano mode-select request every 100 ms on the main thread, and reports failure to the
 * listener if stopReSendPanoModeSelect is not called in time. A new call cancels any cycle still
 * running, so only one runs at a time.
 */
package com.belrorel.dwarflab.camera.dwarf.core;

import com.belrorel.dwarflab.websocket.MyWsManager;
import com.belrorel.dwarflab.websocket.models.request.PanoModeSelect;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class PanoController {
    private OnPanoControlListener listener;

    public PanoController(OnPanoControlListener listener) {
        this.listener = listener;
    }

    Disposable disposable;

    public void panoModeSelect(boolean select) {
        stopReSendPanoModeSelect();
        // take(6) emits counts 0 to 5 at about 100 to 600 ms, so counts 0 to 4 send the request
        // five times and count 5 reports failure; a stop before the sixth tick prevents the
        // failure callback.
        disposable = Observable.interval(100, TimeUnit.MILLISECONDS).take(6).observeOn(AndroidSchedulers.mainThread()).subscribe((count) -> {
            // the last tick reports a failure instead of resending
            if (count.intValue() != 5) {
                MyWsManager.getInstance().sendData(new PanoModeSelect(select ? 1 : 0));
            } else {
                if (listener != null) {
                    if (select) {
                        listener.onPanoModeSelectFail();
                    } else {
                        listener.onPanoModeUnSelectFail();
                    }
                }
            }
        });
    }

    /**
     * Clearing the reference makes repeated calls harmless.
     */
    public void stopReSendPanoModeSelect() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    public interface OnPanoControlListener {
        void onPanoModeSelectFail();
        void onPanoModeUnSelectFail();
    }
}
