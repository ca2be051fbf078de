/*
 * Answers whether a flag is set and the filter type is FILTER_SHO; both must hold.
 */
package unnamed;

import com.belrorel.dwarflab.data.bean.capture.FilterType;

public final class ShoFilterChecker {
    public static final ShoFilterChecker INSTANCE = new ShoFilterChecker();

    public final boolean matchesShoFilter(boolean z, FilterType filterType) {
        return z && filterType == FilterType.FILTER_SHO;
    }
}
