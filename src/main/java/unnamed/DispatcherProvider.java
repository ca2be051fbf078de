/*
 * A static access point that returns the coroutine dispatcher from
 * DispatcherSource.getDispatcher().
 */
package unnamed;

public abstract class DispatcherProvider {

    public static final kotlinx.coroutines.c getDispatcher() {
        return DispatcherSource.getDispatcher();
    }
}
