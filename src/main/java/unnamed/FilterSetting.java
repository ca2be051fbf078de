package unnamed;

import com.belrorel.dwarflab.data.bean.capture.FilterType;

/**
 * The filter FilterSelector picked, with the two parameters that only SHO sets (null for the
 * other filters).
 */
public final class FilterSetting {
    private final FilterType selected;
    private final Integer param1;
    private final Integer param2;

    public FilterSetting(FilterType selected, Integer param1, Integer param2) {
        this.selected = selected;
        this.param1 = param1;
        this.param2 = param2;
    }

    public final FilterType selected() {
        return selected;
    }

    public final Integer param1() {
        return param1;
    }

    public final Integer param2() {
        return param2;
    }
}
