/*
 * Static wrappers that hand channel cancellation and sending straight to helper classes, passing
 * their arguments through.
 */
package unnamed;

import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.channels.SendChannel;

public abstract class ChannelUtils {
    public static final void cancelConsumed(ReceiveChannel receiveChannel, Throwable th) {
        ChannelCancelHelper.cancel(receiveChannel, th);
    }

    /**
     * Returns whatever ChannelSendHelper.send returns, typed only as Object.
     */
    public static final Object sendValue(SendChannel sendChannel, Object value) {
        return ChannelSendHelper.send(sendChannel, value);
    }
}
