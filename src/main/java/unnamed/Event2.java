/*
 * Mutable event record with a name, a timestamp and a parameter map. The map is a private HashMap
 * copied from whatever the caller passes. Equality and hashing cover all three fields, so renaming
 * the event or editing its params changes both.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class Event2 {
    public String name;
    public final long timestamp;
    public final Map params;

    public Event2(String name, long timestamp, Map params) {
        this.name = name;
        this.timestamp = timestamp;
        this.params = new HashMap();
        // A null map gives an empty parameter set.
        if (params != null) {
            this.params.putAll(params);
        }
    }


    public final long getTimestamp() {
        return timestamp;
    }

    @Override
    public final Event2 clone() {
        // The map is copied here and again by the constructor, so a clone never shares its map,
        // though the parameter values themselves are shared.
        return new Event2(name, timestamp, new HashMap<>(params));
    }

    public final Object getParam(String key) {
        if (params.containsKey(key)) {
            return params.get(key);
        }
        return null;
    }


    public final String getName() {
        return name;
    }

    public final Map getParams() {
        // Returns the live map, so changes made through it alter this event's equality and hash.
        return params;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Event2)) {
            return false;
        }
        Event2 event = (Event2) other;
        if (timestamp != event.timestamp) {
            return false;
        }
        // name must be non-null here and in hashCode, since both call its methods directly.
        if (!name.equals(event.name)) {
            return false;
        }
        return params.equals(event.params);
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void putParam(String key, Object value) {
        // A null value removes the key instead of storing null.
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
    }

    @Override
    public final int hashCode() {
        int result = name.hashCode();
        // Folds the 64-bit timestamp into 32 bits by XORing its two halves, as Long.hashCode does.
        result = 31 * result + (int)(timestamp ^ (timestamp >>> 32));
        result = 31 * result + params.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "Event{name='" + name + "', timestamp=" + timestamp + ", params=" + params.toString() + "}";
    }
}
