package unnamed;

public final class AppDispatchers {
    public static final AppDispatchers INSTANCE = new AppDispatchers();
    /**
     * Read once when the class loads; the IO and main dispatchers come from their holders on every
     * call.
     */
    public static final kotlinx.coroutines.c defaultDispatcher = DefaultDispatcherHolder.dispatcher;
    public static final kotlinx.coroutines.c otherDispatcher = kotlinx.coroutines.p.a;

    public static final kotlinx.coroutines.c getDefaultDispatcher() {
        return defaultDispatcher;
    }

    public static final kotlinx.coroutines.c getIoDispatcher() {
        return IoDispatcherHolder.dispatcher;
    }

    public static final MainDispatcher getMainDispatcher() {
        return MainDispatcherHolder.dispatcher;
    }
}
