/*
 * Chooses a capture filter setting from a recommendation, the device type and an optional set of
 * supported filters. DWARF_2 devices always get the astro filter. For other devices the
 * recommendation decides, and only HO_SHO looks at the supported set. A null set means no
 * restriction there.
 */
package unnamed;

import com.belrorel.dwarflab.data.bean.camera.DeviceType;
import com.belrorel.dwarflab.data.bean.capture.FilterType;

import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class FilterSelector {
    public static final FilterSelector INSTANCE = new FilterSelector();

    /**
     * 根据推荐和设备选择滤镜
     */
    public final FilterSetting selectFilter(FilterRecommendation recommendation, DeviceType deviceType, Set supportedFilters) {
        // This value is used for both parameters when the SHO filter is chosen.
        Integer shoParam = 10;
        Intrinsics.checkNotNullParameter(recommendation, "recommendation");
        Intrinsics.checkNotNullParameter(deviceType, "deviceType");
        // This check comes before the switch, so a DWARF_2 device gets the astro filter even for
        // an HO recommendation, and supportedFilters is never read.
        if (deviceType == DeviceType.DWARF_2) {
            return new FilterSetting(FilterType.FILTER_ASTRO, null, null);
        }
        switch (recommendation) {
            case ASTRO_PASS:
                return new FilterSetting(FilterType.FILTER_ASTRO, null, null);
            case HO:
                return new FilterSetting(FilterType.FILTER_HO, null, null);
            case HO_SHO:
                {
                    // Without HO support, fall back to SHO and then to the astro filter
                    FilterType selected;
                    // Example: a supported set of {SHO, ASTRO} gives SHO with 10 and 10, {ASTRO}
                    // gives ASTRO, and a null set or any set containing HO gives HO.
                    if (supportedFilters != null && !supportedFilters.contains(FilterType.FILTER_HO)) {
                        selected = FilterType.FILTER_SHO;
                        if (!supportedFilters.contains(selected)) {
                            selected = FilterType.FILTER_ASTRO;
                        }
                    } else {
                        selected = FilterType.FILTER_HO;
                    }
                    FilterType sho = FilterType.FILTER_SHO;
                    // Only SHO sets the two parameters, both 10; every other filter leaves them
                    // null.
                    if (selected == sho) {
                        return new FilterSetting(sho, shoParam, shoParam);
                    }
                    return new FilterSetting(selected, null, null);
                }
            default:
                // Reached for any recommendation constant that has no case above. A null
                // recommendation has already thrown at the null check.
                throw new NoWhenBranchMatchedException();
        }
    }
}
