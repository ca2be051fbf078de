/*
 * Kotlin property reference to FilterConfig's filterType, used by FilterMatcher as a map function.
 * get boxes the int code, and set unboxes any Number into it; the single INSTANCE is shared.
 */
package unnamed;

import com.belrorel.dwarflab.entity.FilterConfig;
import kotlin.jvm.internal.MutablePropertyReference1Impl;

public final class FilterTypeProperty extends MutablePropertyReference1Impl {
    public static final FilterTypeProperty INSTANCE = new FilterTypeProperty();

    public FilterTypeProperty() {
        super(FilterConfig.class, "filterType", "getFilterType()I", 0);
    }

    @Override
    public Object get(Object obj) {
        return Integer.valueOf(((FilterConfig) obj).getFilterType());
    }

    @Override
    public void set(Object obj, Object obj2) {
        ((FilterConfig) obj).setFilterType(((Number) obj2).intValue());
    }
}
