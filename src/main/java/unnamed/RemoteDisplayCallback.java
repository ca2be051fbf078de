/*
 * Listener that, when the remote display ends, logs a debug message and releases the virtual
 * display of the API instance it was built with; the int argument is not read.
 */
package unnamed;

public final class RemoteDisplayCallback extends RemoteDisplayListener {
    public final CastRemoteDisplayApiImpl displayApi;

    public RemoteDisplayCallback(CastRemoteDisplayApiImpl displayApi) {
        this.displayApi = displayApi;
    }

    @Override
    public final void onRemoteDisplayEnded(int i) {
        CastRemoteDisplayApiImpl.getLogger().debug("onRemoteDisplayEnded");
        CastRemoteDisplayApiImpl.releaseVirtualDisplay(this.displayApi);
    }
}
