/*
 * Kotlin-facing helpers that turn a Date into an ISO 8601 string and back through Gson's
 * ISO8601Utils.
 */
package unnamed;

import com.google.gson.internal.bind.util.ISO8601Utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;
import kotlin.jvm.internal.Intrinsics;

public abstract class Iso8601Kt
{

    public static final String formatIso8601(Date date)
    {
        Intrinsics.checkNotNullParameter(date, "date");
        // Passing true makes ISO8601Utils include milliseconds.
        String s = ISO8601Utils.format(date, true);
        Intrinsics.checkNotNullExpressionValue(s, "format(...)");
        return s;
    }

    public static final Date parseIso8601(String dateString)
        throws ParseException
    {
        Intrinsics.checkNotNullParameter(dateString, "dateString");
        // Parsing starts at index 0, and malformed input raises ParseException.
        return ISO8601Utils.parse(dateString, new ParsePosition(0));
    }
}
