/*
 * Chooses a FilterRecommendation from a set of names and the filter configurations. classify
 * cleans the names, keeps the configurations whose match string lists any of them, and maps their
 * filter type codes to HO_SHO, HO or ASTRO_PASS.
 */
package unnamed;

import com.belrorel.dwarflab.entity.FilterConfig;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.sequences.SequencesKt;

public final class FilterMatcher {

    public static final FilterMatcher INSTANCE = new FilterMatcher();

    public final boolean matchesName(FilterConfig filterConfig, String str) {
        // matchName holds names between ';&;' markers, so only whole names match,
        // case-sensitively: with ';&;Ha;&;OIII;&;' the name OIII matches, but OII and oiii do not.
        return StringsKt.contains(filterConfig.getMatchName(), ";&;" + str + ";&;", false);
    }

    public static final boolean matchesAny(List<String> list, FilterConfig filterConfig) {
        Intrinsics.checkNotNullParameter(filterConfig, "config");
        Iterable<String> iterable = list;
        // An empty name list matches nothing.
        if ((iterable instanceof Collection) && ((Collection) iterable).isEmpty()) {
            return false;
        }
        for (String next : iterable) {
            FilterMatcher filterMatcher = INSTANCE;
            if (filterMatcher.matchesName(filterConfig, next)) {
                return true;
            }
        }
        return false;
    }

    public final FilterRecommendation classify(Collection<String> collection, Collection<FilterConfig> collection2) {
        Intrinsics.checkNotNullParameter(collection, "names");
        if (collection2 == null || collection2.isEmpty()) {
            return FilterRecommendation.ASTRO_PASS;
        }
        // Names are trimmed and blank ones dropped, so ' OIII ' matches as OIII, and an all-blank
        // list gives ASTRO_PASS.
        List list = SequencesKt.toList(SequencesKt.filter(SequencesKt.map(CollectionsKt.asSequence(collection), TrimFunction.INSTANCE), NotEmptyFunction.INSTANCE));
        if (list.isEmpty()) {
            return FilterRecommendation.ASTRO_PASS;
        }
        Set set = SequencesKt.toSet(SequencesKt.map(SequencesKt.filter(CollectionsKt.asSequence(collection2), config -> matchesAny(list, (FilterConfig) config)), FilterTypeProperty.INSTANCE));
        // Code 3 wins over 1 and 2: types {1, 3} give HO_SHO, {2} gives HO, and no match or other
        // codes give ASTRO_PASS.
        return set.contains(3) ? FilterRecommendation.HO_SHO : (set.contains(2) || set.contains(1)) ? FilterRecommendation.HO : FilterRecommendation.ASTRO_PASS;
    }
}
