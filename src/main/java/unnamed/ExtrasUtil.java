/*
 * Joins a map's entries into one space-separated string, each entry rendered by StringFormatter
 * with the "md" pattern, its key and its value.
 */
package unnamed;

import java.util.Map;

public abstract class ExtrasUtil {
	public static Map requireExtras(final Map map) {
		ak4.j(map, "extras");
		return map;
	}

	public static String formatEntries(Map map) {
		return em1.B0(map.entrySet(), " ", null, null, 0, null, ExtrasUtil::formatEntry, 30, null);
	}

	public static final CharSequence formatEntry(Map.Entry it) {
		ak4.j(it, "entry");
		// Keys and values are cast to String, so any other type raises ClassCastException.
		String str = (String) it.getKey();
		Object value = it.getValue();
		// a value of "true" (any case) is passed on as null
		return StringFormatter.format("md", str, (String) (ip9.L((String) value, "true", true) ? null : value));
	}
}
