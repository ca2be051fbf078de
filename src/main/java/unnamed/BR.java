package unnamed;

/**
 * Binding variable ids, as the mappers' InnerBrLookup tables number them.
 */
public class BR {
    public static final int _all = 0;
    public static final int appViewModel = 1;
    public static final int connectViewModel = 2;
    public static final int data = 3;
    public static final int m = 4;
    public static final int viewModel = 5;
    /**
     * The id BaseVMBFragment binds its view model under: the viewModel variable, the same id as
     * LimitConstants.LIMIT that the bindings' setVariable accepts.
     */
    public static final int limit = viewModel;
}
