package unnamed;

/**
 * 布局ID
 */
public abstract class LayoutIds {
    /**
     * Fields are non-final, so readers see any value assigned at runtime.
     */
    public static int activity_endisable_service = 2131558433;
    public static int hwpush_trans_activity = 2131558710;

}
