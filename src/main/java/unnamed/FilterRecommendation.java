package unnamed;

/**
 * The filter family that the current filter config calls for: FilterMatcher classifies it and
 * FilterSelector turns it into a filter the device supports.
 */
public enum FilterRecommendation {
    ASTRO_PASS,
    HO,
    HO_SHO
}
