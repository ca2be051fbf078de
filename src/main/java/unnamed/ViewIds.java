package unnamed;

/**
 * View ids, and each number must equal the packaged resource table's id.
 */
public abstract class ViewIds {
    public static int agentweb_webview_id = 2131362034;
    public static int mainframe_error_container_id = 2131363325;
    public static int mainframe_error_viewsub_id = 2131363326;
    public static int web_parent_layout_id = 2131364873;
}
