/*
 * Callbacks reporting start, byte progress, error, cancellation and completion of a transfer.
 */
package com.belrorel.dwarflab.net.ftp;

public interface IRetrieveListener {

    void onStart();

    void onTrack(long bytes);

    void onError(int code, String msg);

    void onCancel();

    void onDone();

}
