package unnamed;

/**
 * The pre-defined types of gradients. May be one of:
 * <ul>
 * <li>{@link #LINEAR}
 * <li>{@link #RADIAL}
 * </ul>
 * */
public enum GradientType {
    LINEAR,
    RADIAL
}
