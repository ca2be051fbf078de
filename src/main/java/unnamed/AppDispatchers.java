/*
 * Holds the app's coroutine dispatchers as static constants taken from kotlinx Dispatchers, so all
 * code shares one default, unconfined, IO and main dispatcher.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class AppDispatchers {
    public static final AppDispatchers INSTANCE = new AppDispatchers();
    /**
     * The coroutine dispatchers the app runs on, read once when the class loads.
     */
    public static final CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
    /**
     * Unlike the other three, this unconfined dispatcher has no getter and is read through the
     * public field.
     */
    public static final CoroutineDispatcher otherDispatcher = Dispatchers.getUnconfined();
    public static final CoroutineDispatcher ioDispatcher = Dispatchers.getIO();
    /**
     * Typed as MainCoroutineDispatcher rather than CoroutineDispatcher, so callers can reach
     * main-specific members such as immediate.
     */
    public static final MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();

    public static final CoroutineDispatcher getDefaultDispatcher() {
        return defaultDispatcher;
    }

    public static final CoroutineDispatcher getIoDispatcher() {
        return ioDispatcher;
    }

    public static final MainCoroutineDispatcher getMainDispatcher() {
        return mainDispatcher;
    }
}
