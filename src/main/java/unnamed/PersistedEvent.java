/*
 * Value record pairing a numeric id with a transport context and an event payload, refusing a null
 * context or event at construction. Equality accepts any EventRecord and compares through its
 * getters, so it can match another implementation holding the same three values. The hash mixes
 * the same three fields with the 1000003 multiply-and-xor pattern.
 */
package unnamed;

public final class PersistedEvent extends EventRecord {
	public final long eventId;
	public final com.google.android.datatransport.runtime.g transportContext;
	public final com.google.android.datatransport.runtime.e event;

	public PersistedEvent(final long eventId, final com.google.android.datatransport.runtime.g transportContext, final com.google.android.datatransport.runtime.e event) {
		this.eventId = eventId;
		// Each null check runs before its assignment, so a bad argument fails with a message
		// naming the field.
		if(transportContext == null) throw new NullPointerException("Null transportContext");
		this.transportContext = transportContext;
		if(event == null) throw new NullPointerException("Null event");
		this.event = event;
	}

	@Override
	public com.google.android.datatransport.runtime.e getPayload() {
		return event;
	}

	@Override
	public long getEventMillis() {
		// The getter named getEventMillis returns the stored eventId field, and equals compares
		// against it.
		return eventId;
	}

	@Override
	public com.google.android.datatransport.runtime.g getTransportContext() {
		return transportContext;
	}

	public boolean equals(final Object whatever) {
		if(whatever == this) {
			return true;
		} else if(!(whatever instanceof EventRecord)) {
			return false;
		} else {
			final EventRecord other = (EventRecord) whatever;
			return ((this.eventId == other.getEventMillis()) && (((this.transportContext.equals(other.getTransportContext())) && (this.event.equals(other.getPayload())))));
		}
	}

	public int hashCode() {
		// The long id is folded to an int by xoring its high and low 32 bits, as Long.hashCode
		// does; for id 1 the start is 1000003 ^ 1 = 1000002.
		return ((((1000003 ^ (int) (this.eventId ^ (this.eventId >>> 32))) * 1000003 ^ this.transportContext.hashCode()) * 1000003) ^ this.event.hashCode());
	}

	public String toString() {
		final long eventId = this.eventId;
		final com.google.android.datatransport.runtime.g transportContext = this.transportContext;
		final com.google.android.datatransport.runtime.e event = this.event;
		return "PersistedEvent{id=" + eventId + ", transportContext=" + transportContext + ", event=" + event + "}";
	}

}
