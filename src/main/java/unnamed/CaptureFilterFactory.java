/*
 * Builds the optional progress-status data for a capture. A filter type is kept only when the
 * first flag is set and the int code maps to FILTER_SO or FILTER_HO. The data, holding that type
 * and the six ints, is returned when the second flag is set or such a type was found; otherwise
 * the result is null.
 */
package unnamed;

import com.belrorel.dwarflab.data.bean.capture.FilterType;

public abstract class CaptureFilterFactory {
    public static final ProgressTopStatus.ShoProgressData buildFilterSettings(boolean z, int i, boolean z2, int i2, int i3, int i4, int i5, int i6, int i7) {
        FilterType filterType;
        if (z) {
            FilterType fromInt = FilterType.Companion.fromInt(i);
            if (fromInt == FilterType.FILTER_SO || fromInt == FilterType.FILTER_HO) {
                filterType = fromInt;
            } else {
                filterType = null;
            }
        } else {
            filterType = null;
        }
        if (z2 || filterType != null) {
            return new ProgressTopStatus.ShoProgressData(filterType, i2, i3, i4, i5, i6, i7);
        }
        return null;
    }
}
