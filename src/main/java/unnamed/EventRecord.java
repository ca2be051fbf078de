/*
 * Abstract event made of a millisecond timestamp, a transport context and a payload. create()
 * builds the PersistedEvent implementation from these three values.
 */
package unnamed;

public abstract class EventRecord {
    public abstract com.google.android.datatransport.runtime.e getPayload();
    public abstract long getEventMillis();

    public abstract com.google.android.datatransport.runtime.g getTransportContext();

    public static EventRecord create(long eventMillis, com.google.android.datatransport.runtime.g transportContext, com.google.android.datatransport.runtime.e payload) {
        return new PersistedEvent(eventMillis, transportContext, payload);
    }
}
