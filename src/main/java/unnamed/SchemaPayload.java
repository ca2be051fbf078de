/*
 * Builds a key-value payload in a HashMap, with the schema string under "sa" and, when given, a
 * date-time object under "dt". The string form comes from PayloadUtils.fromMap, and a() measures
 * that string with PayloadUtils.sizeOf.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class SchemaPayload
    implements com.meizu.i0.a
{

    public SchemaPayload(String s, Object obj)
    {
        tag = SchemaPayload.class.getSimpleName();
        // The map must exist before the with-methods run, because both write into it.
        payload = new HashMap();
        withSchema(s);
        withDateTime(obj);
    }

    public long a()
    {
        return PayloadUtils.sizeOf(toString());
    }

    public SchemaPayload withDateTime(Object obj)
    {
        if(obj == null)
        {
            return this;
        } else
        {
            payload.put("dt", obj);
            return this;
        }
    }

    public SchemaPayload withSchema(String s)
    {
        Preconditions.checkNotNull(s, "schema cannot be null");
        Preconditions.checkArgument(s.isEmpty() ^ true, "schema cannot be empty.");
        payload.put("sa", s);
        return this;
    }

    public void a(String s, String s1)
    {
        PushTrackerLog.verbose(tag, "Payload: add(String, String) method called - Doing nothing.");
    }

    /**
     * Returns the backing map itself, so entries put through it also show up in toString and a().
     */
    public Map b()
    {
        return payload;
    }

    public String toString()
    {
        return PayloadUtils.fromMap(payload).toString();
    }

    public final String tag;
    public final HashMap payload;
}
