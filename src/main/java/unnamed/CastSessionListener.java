/*
 * Callback contract for cast session events: errors with a status code, session start, state
 * changes and volume changes.
 */
package unnamed;

public abstract class CastSessionListener {
    public abstract void onError(int statusCode);

    public abstract void onSessionStarted();

    public abstract void onStateChanged(int state);

    public abstract void onVolumeChanged(int volume);
}
