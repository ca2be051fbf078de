/*
 * Copies a MultiMap into a new MutableMultiMap by putting each entry's key and its value list,
 * passed through em1.m1, into a new map that is then wrapped in b79.
 */
package unnamed;

import aws.smithy.kotlin.runtime.collections.MultiMap;
import aws.smithy.kotlin.runtime.collections.MutableMultiMap;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class MultiMapUtils {

    /**
     * Copy [MultiMap] to a new [MutableMultiMap]
     */
    public static MutableMultiMap toMutable(MultiMap multiMap) {

        // LinkedHashMap keeps the source's entry iteration order.
        Map map = new LinkedHashMap<>();

        for (Map.Entry e : (Set<Map.Entry>) multiMap.entrySet()) {

            map.put(e.getKey(), em1.m1((Collection) (List) e.getValue()));
        }

        return new b79(map);
    }
}
