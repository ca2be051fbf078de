/*
 * Holder for a flag, a MessageHandler and a LinkedList. getQueue returns the very list passed in,
 * so changes made through either reference are visible through the other.
 */
package unnamed;

import java.util.LinkedList;

public class RetryQueue {
    public final LinkedList queue;
    public final MessageHandler handler;
    public final boolean enabled;

    public RetryQueue(boolean enabled, MessageHandler handler, LinkedList queue) {
        this.enabled = enabled;
        this.handler = handler;
        this.queue = queue;
    }

    public LinkedList getQueue() {
        return queue;
    }

    public MessageHandler getHandler() {
        return handler;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
