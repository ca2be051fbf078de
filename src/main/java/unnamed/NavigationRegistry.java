/*
 * Translates integer navigation resource ids into string node keys and builds a catalogue of pages
 * and on-screen controls keyed by those strings. A caller typically turns a destination id into a
 * key with nodeIdForResId, checks tab status with isTabResId, and looks the key up in a map from
 * buildNodes; resIdForNodeId goes back from the five top-level keys to an id. In each node, the
 * fourth constructor argument names another key, or is null for the tab-type nodes, so nodes form
 * a hierarchy linked by strings rather than object references. The two static tables are shared by
 * every caller, while each buildNodes call builds and returns a new map. Several keys are aliases
 * for a node object stored earlier under another key, so the order of statements inside buildNodes
 * matters.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.TuplesKt;

/**
 * The methods read only static fields or build new local data, so every instance behaves the same;
 * INSTANCE is the shared one callers use to reach the instance methods.
 */
public final class NavigationRegistry {
    /**
     * Static fields initialise in textual order, so INSTANCE is created while tabResIds and
     * resIdToNodeId are still null; this matters only if a constructor is added that reads those
     * tables.
     */
    public static final NavigationRegistry INSTANCE = new NavigationRegistry();

    /**
     * Read-only set of exactly four ids: device, atlas, album and settings. The id that
     * resIdForNodeId returns for "community" is not in it, so isTabResId is false for that id even
     * though "community" is built as a TAB node.
     */
    public static final Set<Integer> tabResIds = SetsKt.setOf(new Integer[]{
            ResourceIds.navigation_device,
            ResourceIds.navigation_atlas,
            ResourceIds.navigation_album,
            ResourceIds.navigation_settings
    });

    /**
     * Many-to-one table: navigation_atlas maps to "home", the same key as navigation_device, and
     * both firmware upgrade ids map to "settings_firmware_update", so it cannot be inverted to
     * recover a unique id. The values "settings_device_name" and "settings_device_password" have
     * no entry in the map from buildNodes, so a lookup chained through both tables gets null for
     * those two ids.
     */
    public static final Map<Integer, String> resIdToNodeId = MapsKt.mapOf(
            TuplesKt.to(ResourceIds.navigation_device, "home"),
            TuplesKt.to(ResourceIds.navigation_album, "album"),
            TuplesKt.to(ResourceIds.navigation_settings, "settings"),
            TuplesKt.to(ResourceIds.navigation_about_app, "settings_about"),
            TuplesKt.to(ResourceIds.navigation_connection_settings, "settings_connection"),
            TuplesKt.to(ResourceIds.navigation_advanced, "settings_advanced"),
            TuplesKt.to(ResourceIds.navigation_general, "settings_general"),
            TuplesKt.to(ResourceIds.navigation_location, "settings_location"),
            TuplesKt.to(ResourceIds.navigation_my_device, "settings_my_device"),
            TuplesKt.to(ResourceIds.navigation_ota_upgrade, "settings_firmware_update"),
            TuplesKt.to(ResourceIds.navigation_multi_ota_upgrade, "settings_firmware_update"),
            TuplesKt.to(ResourceIds.navigation_device_reset, "settings_factory_reset"),
            TuplesKt.to(ResourceIds.navigation_device_name, "settings_device_name"),
            TuplesKt.to(ResourceIds.navigation_device_password, "settings_device_password"),
            TuplesKt.to(ResourceIds.navigation_support, "settings_support"),
            TuplesKt.to(ResourceIds.navigation_upload_log, "settings_upload_log"),
            TuplesKt.to(ResourceIds.navigation_log_analysis_list, "settings_log_analysis"),
            TuplesKt.to(ResourceIds.navigation_edit_email, "settings_contact_support"),
            TuplesKt.to(ResourceIds.navigation_language_settings, "settings_language"),
            TuplesKt.to(ResourceIds.navigation_dark_mode, "settings_general_item"),
            TuplesKt.to(ResourceIds.navigation_temp_settings, "settings_temperature_unit"),
            TuplesKt.to(ResourceIds.navigation_joystick_control_settings, "settings_joystick_control"),
            TuplesKt.to(ResourceIds.navigation_connection_type, "settings_wifi"),
            TuplesKt.to(ResourceIds.navigation_atlas, "home"),
            TuplesKt.to(ResourceIds.navigation_schedule, "home_schedule"),
            TuplesKt.to(ResourceIds.navigation_post_process_picker, "album_post_process_picker"),
            TuplesKt.to(ResourceIds.navigation_device_search, "device_search")
    );

    /**
     * Boxes the int and looks it up, returning null for any id without an entry. Example:
     * navigation_atlas yields "home", not "atlas", so a caller that goes on to buildNodes lands on
     * the device home node.
     */
    public final String nodeIdForResId(int resId) {
        return resIdToNodeId.get(resId);
    }

    /**
     * Covers only five top-level keys; every other key, including child keys such as
     * "settings_about" or "capture", returns null. The two directions do not round-trip: "atlas"
     * gives navigation_atlas, and nodeIdForResId(navigation_atlas) then gives "home"; the id
     * returned for "community" has no entry in resIdToNodeId at all, so going back from it gives
     * null.
     */
    public final Integer resIdForNodeId(String nodeId) {
        // Kotlin's parameter check throws here for a null key, naming "nodeId" in the message,
        // before the string switch is reached.
        Intrinsics.checkNotNullParameter(nodeId, "nodeId");
        // A string switch compares with equals, so matching is exact and case-sensitive; "Home" or
        // " home" falls through to default.
        switch (nodeId) {
            case "home": return ResourceIds.navigation_device;
            case "album": return ResourceIds.navigation_album;
            case "atlas": return ResourceIds.navigation_atlas;
            case "settings": return ResourceIds.navigation_settings;
            case "community": return ResourceIds.navigation_photonverse;
            // The Integer return type carries this null, so a caller that unboxes the result into
            // an int throws for any unmatched key.
            default: return null;
        }
    }

    /**
     * The int is boxed so it can be compared with the Integer elements; child destinations such as
     * navigation_about_app, and the community id, give false.
     */
    public final boolean isTabResId(int resId) {
        return tabResIds.contains(Integer.valueOf(resId));
    }

    /**
     * Builds a new LinkedHashMap on every call, so iteration follows the order in which each key
     * was first put and the caller owns a mutable result. Fourteen keys are aliases that store an
     * already inserted PageNode object a second time, so the map holds more entries than distinct
     * nodes and a change made through one key is visible through its alias.
     */
    public final Map<String, PageNode> buildNodes() {
        // Nothing is cached between calls; a caller that needs one shared catalogue must keep the
        // returned map itself, and repeated calls allocate every node again.
        Map<String, PageNode> linkedHashMap = new LinkedHashMap<>();
        // Reused for all six TAB entries, the five tab nodes plus the re-put "album" below.
        NodeType nodeType = NodeType.TAB;
        // NONE is the default action for most VIEW and DIALOG_ITEM entries further down, which
        // pass this variable rather than the constant; changing it here changes all of them
        // together.
        NavAction navAction = NavAction.NONE;
        // Every entry follows one argument layout: the key repeated, two display strings, the key
        // of the entry it hangs under (null for tabs), a fully qualified activity class name, a
        // fragment class name or null, a view locator or null, a boolean flag, a node type, a
        // navigation action, a list of recycler specs, and a trailing null. "home" is the only tab
        // entry whose action is NONE; the others use SWITCH_TAB.
        linkedHashMap.put("home", new PageNode("home", "首页", "设备首页", null, "com.belrorel.dwarflab.ui.activity.main.MainActivity", null, null, false, nodeType, navAction, CollectionsKt.emptyList(), null));
        linkedHashMap.put("album", new PageNode("album", "相册", "相册页面", null, "com.belrorel.dwarflab.ui.activity.main.MainActivity", null, null, false, nodeType, NavAction.SWITCH_TAB, CollectionsKt.emptyList(), null));
        linkedHashMap.put("settings", new PageNode("settings", "设置", "设置页面", null, "com.belrorel.dwarflab.ui.activity.main.MainActivity", null, null, false, nodeType, NavAction.SWITCH_TAB, CollectionsKt.emptyList(), null));
        // Points at NavActivity in a webview package instead of MainActivity, and sets the boolean
        // flag; that flag is true only here and on "capture" and "atlas".
        linkedHashMap.put("community", new PageNode("community", "社区", "PhotonVerse 社区页面", null, "com.belrorel.dwarflab.ui.webview.NavActivity", null, null, true, nodeType, NavAction.SWITCH_TAB, CollectionsKt.emptyList(), null));

        // Each for* call returns a separate locator built from a different kind of input: a string
        // resource, a view id, a string inside a recycler list, or a string inside a given
        // container view.
        ViewIdentifier.ViewIdentifierFactory companion = ViewIdentifier.ViewIdentifierFactory;
        ViewIdentifier fVarForTextResId = companion.forTextResId(StringResourceIds.settings_9);
        // Every FRAGMENT entry in this method uses POP_BACK_STACK as its action.
        NodeType nodeType2 = NodeType.FRAGMENT;
        // Unlike the other settings fragments, this one passes null for the fragment class name
        // and locates its entry row by a string resource.
        linkedHashMap.put("settings_about", new PageNode("settings_about", "关于应用", "关于应用", "settings", "com.belrorel.dwarflab.ui.activity.main.MainActivity", null, fVarForTextResId, false, nodeType2, NavAction.POP_BACK_STACK, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForTextResId2 = companion.forTextResId(StringResourceIds.settings_about_5);
        // VIEW marks a control inside an existing screen; nodeType6 and nodeType7 below hold this
        // same constant under other names.
        NodeType nodeType3 = NodeType.VIEW;
        linkedHashMap.put("settings_about_app_update", new PageNode("settings_about_app_update", "APP更新", "APP更新", "settings_about", "com.belrorel.dwarflab.ui.activity.main.MainActivity", null, fVarForTextResId2, false, nodeType3, NavAction.NONE, CollectionsKt.emptyList(), null));
        // The get must come after the put above; if the source key is renamed or the put moved
        // below, get returns null and the check throws, aborting the whole build.
        PageNode pageNode = linkedHashMap.get("settings_about_app_update");
        Intrinsics.checkNotNull(pageNode);
        // The alias stores the same object, whose first argument still reads
        // "settings_about_app_update", so code that reads a node's own key sees the original key,
        // not "settings_app_update".
        linkedHashMap.put("settings_app_update", pageNode);

        ViewIdentifier fVarForTextResId3 = companion.forTextResId(StringResourceIds.settings_2);
        // Reached from navigation_my_device; the firmware, reboot, shutdown and factory reset
        // entries below name this key as the one they hang under.
        linkedHashMap.put("settings_my_device", new PageNode("settings_my_device", "我的设备", "我的设备", "settings", "com.belrorel.dwarflab.ui.activity.main.MainActivity", "com.belrorel.dwarflab.ui.fragment.settings.MyDeviceFragment", fVarForTextResId3, false, nodeType2, NavAction.POP_BACK_STACK, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForTextResId4 = companion.forTextResId(StringResourceIds.settings_7);
        linkedHashMap.put("settings_support", new PageNode("settings_support", "联系客服", "服务与支持", "settings", "com.belrorel.dwarflab.ui.activity.main.MainActivity", "com.belrorel.dwarflab.ui.fragment.settings.SupportFragment", fVarForTextResId4, false, nodeType2, NavAction.POP_BACK_STACK, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForTextResId5 = companion.forTextResId(StringResourceIds.settings_3);
        linkedHashMap.put("settings_connection", new PageNode("settings_connection", "连接设置", "连接设置", "settings", "com.belrorel.dwarflab.ui.activity.main.MainActivity", "com.belrorel.dwarflab.ui.fragment.settings.ConnectionSettingsFragment", fVarForTextResId5, false, nodeType2, NavAction.POP_BACK_STACK, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForTextResId6 = companion.forTextResId(StringResourceIds.settings_4);
        linkedHashMap.put("settings_advanced", new PageNode("settings_advanced", "高级设置", "高级设置", "settings", "com.belrorel.dwarflab.ui.activity.main.MainActivity", "com.belrorel.dwarflab.ui.fragment.settings.AdvancedFragment", fVarForTextResId6, false, nodeType2, NavAction.POP_BACK_STACK, CollectionsKt.emptyList(), null));
        // This locator pairs a recycler view id with a string, so the toggle is found as the list
        // row showing that text rather than by a fixed view id.
        ViewIdentifier fVarForRecyclerItemText = companion.forRecyclerItemText(ResourceIds.rv_fragment_regular_settings, StringResourceIds.settings_75);
        // A VIEW entry that also carries the fragment class name of its screen, which most VIEW
        // entries leave null.
        linkedHashMap.put("settings_lens_defog", new PageNode("settings_lens_defog", "镜头除雾", "高级设置-镜头除雾开关", "settings_advanced", "com.belrorel.dwarflab.ui.activity.main.MainActivity", "com.belrorel.dwarflab.ui.fragment.settings.AdvancedFragment", fVarForRecyclerItemText, false, nodeType3, navAction, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForRecyclerItemText2 = companion.forRecyclerItemText(ResourceIds.rv_fragment_regular_settings, StringResourceIds.settings_76);
        linkedHashMap.put("settings_auto_cooling", new PageNode("settings_auto_cooling", "自动散热", "高级设置-自动散热开关", "settings_advanced", "com.belrorel.dwarflab.ui.activity.main.MainActivity", "com.belrorel.dwarflab.ui.fragment.settings.AdvancedFragment", fVarForRecyclerItemText2, false, nodeType3, navAction, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForTextResId7 = companion.forTextResId(StringResourceIds.settings_6);
        linkedHashMap.put("settings_general", new PageNode("settings_general", "通用设置", "通用设置", "settings", "com.belrorel.dwarflab.ui.activity.main.MainActivity", "com.belrorel.dwarflab.ui.fragment.settings.GeneralFragment", fVarForTextResId7, false, nodeType2, NavAction.POP_BACK_STACK, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForTextResId8 = companion.forTextResId(StringResourceIds.settings_5);
        linkedHashMap.put("settings_location", new PageNode("settings_location", "位置设置", "位置", "settings", "com.belrorel.dwarflab.ui.activity.main.MainActivity", "com.belrorel.dwarflab.ui.fragment.settings.LocationFragment", fVarForTextResId8, false, nodeType2, NavAction.POP_BACK_STACK, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForTextResId9 = companion.forTextResId(StringResourceIds.settings_my_device_13);
        // Both firmware upgrade resource ids map to this one key, so either destination resolves
        // to the same node.
        linkedHashMap.put("settings_firmware_update", new PageNode("settings_firmware_update", "OTA升级", "固件升级", "settings_my_device", "com.belrorel.dwarflab.ui.activity.main.MainActivity", null, fVarForTextResId9, false, nodeType3, navAction, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForTextResId10 = companion.forTextResId(StringResourceIds.settings_my_device_14);
        linkedHashMap.put("settings_reboot", new PageNode("settings_reboot", "重启设备", "重启设备", "settings_my_device", "com.belrorel.dwarflab.ui.activity.main.MainActivity", null, fVarForTextResId10, false, nodeType3, navAction, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForTextResId11 = companion.forTextResId(StringResourceIds.settings_my_device_15);
        linkedHashMap.put("settings_shutdown", new PageNode("settings_shutdown", "关机", "关机", "settings_my_device", "com.belrorel.dwarflab.ui.activity.main.MainActivity", null, fVarForTextResId11, false, nodeType3, navAction, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForTextResId12 = companion.forTextResId(StringResourceIds.settings_my_device_10);
        // Reached from navigation_device_reset; both of its display strings differ from its key.
        linkedHashMap.put("settings_factory_reset", new PageNode("settings_factory_reset", "恢复出厂设置", "重置设备账号密码", "settings_my_device", "com.belrorel.dwarflab.ui.activity.main.MainActivity", null, fVarForTextResId12, false, nodeType3, navAction, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForTextResId13 = companion.forTextResId(StringResourceIds.settings_log_1);
        // The next three entries hang under "settings_support" and are reached from the upload
        // log, log analysis list and edit email destinations.
        linkedHashMap.put("settings_upload_log", new PageNode("settings_upload_log", "上传日志", "问题日志上传", "settings_support", "com.belrorel.dwarflab.ui.activity.main.MainActivity", null, fVarForTextResId13, false, nodeType3, navAction, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForTextResId14 = companion.forTextResId(StringResourceIds.voice_assistant_21);
        // Located by a string resource from the voice_assistant group, not from the settings
        // strings its siblings use.
        linkedHashMap.put("settings_log_analysis", new PageNode("settings_log_analysis", "日志分析", "查看日志分析记录", "settings_support", "com.belrorel.dwarflab.ui.activity.main.MainActivity", null, fVarForTextResId14, false, nodeType3, navAction, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForTextResId15 = companion.forTextResId(StringResourceIds.settings_log_55);
        linkedHashMap.put("settings_contact_support", new PageNode("settings_contact_support", "联系客服", "联系客服", "settings_support", "com.belrorel.dwarflab.ui.activity.main.MainActivity", null, fVarForTextResId15, false, nodeType3, navAction, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForTextResId16 = companion.forTextResId(StringResourceIds.settings_connection_1);
        // Reached from navigation_connection_type, although it hangs under "settings_connection".
        linkedHashMap.put("settings_wifi", new PageNode("settings_wifi", "WiFi设置", "连接设置", "settings_connection", "com.belrorel.dwarflab.ui.activity.main.MainActivity", null, fVarForTextResId16, false, nodeType3, navAction, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForTextResId17 = companion.forTextResId(StringResourceIds.settings_advanced_1);
        linkedHashMap.put("settings_bluetooth", new PageNode("settings_bluetooth", "蓝牙设置", "高级设置", "settings_advanced", "com.belrorel.dwarflab.ui.activity.main.MainActivity", null, fVarForTextResId17, false, nodeType3, navAction, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForTextResId18 = companion.forTextResId(StringResourceIds.settings_general_1);
        // navigation_dark_mode maps to this generic item, not to an entry of its own.
        linkedHashMap.put("settings_general_item", new PageNode("settings_general_item", "通用", "通用", "settings_general", "com.belrorel.dwarflab.ui.activity.main.MainActivity", null, fVarForTextResId18, false, nodeType3, navAction, CollectionsKt.emptyList(), null));
        // This entry and the next two pass a null locator, so there is no view to find for them on
        // the general settings screen.
        linkedHashMap.put("settings_language", new PageNode("settings_language", "语言设置", "系统语言", "settings_general", "com.belrorel.dwarflab.ui.activity.main.MainActivity", null, null, false, nodeType3, navAction, CollectionsKt.emptyList(), null));
        linkedHashMap.put("settings_temperature_unit", new PageNode("settings_temperature_unit", "温度单位", "温度单位", "settings_general", "com.belrorel.dwarflab.ui.activity.main.MainActivity", null, null, false, nodeType3, navAction, CollectionsKt.emptyList(), null));
        linkedHashMap.put("settings_joystick_control", new PageNode("settings_joystick_control", "摇杆控制", "摇杆控制", "settings_general", "com.belrorel.dwarflab.ui.activity.main.MainActivity", null, null, false, nodeType3, navAction, CollectionsKt.emptyList(), null));

        // The capture screen is found from a view id on the home screen.
        ViewIdentifier fVarForViewId = companion.forViewId(ResourceIds.tv_enter_capture);
        // ACTIVITY is used by exactly one entry, "capture".
        NodeType nodeType4 = NodeType.ACTIVITY;
        // Hangs under "home", uses CaptureActivity, sets the boolean flag and uses NAVIGATE_UP;
        // every entry below down to the album section names "capture" or one of its descendants.
        linkedHashMap.put("capture", new PageNode("capture", "拍摄页面", "拍摄界面", "home", "com.belrorel.dwarflab.ui.activity.capture.CaptureActivity", null, fVarForViewId, true, nodeType4, NavAction.NAVIGATE_UP, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForViewId2 = companion.forViewId(ResourceIds.btn_focus_view_capture_right_panel);
        linkedHashMap.put("capture_focus", new PageNode("capture_focus", "对焦", "对焦控制", "capture", "com.belrorel.dwarflab.ui.activity.capture.CaptureActivity", null, fVarForViewId2, false, nodeType3, navAction, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForViewId3 = companion.forViewId(ResourceIds.ivScene);
        linkedHashMap.put("capture_mode_scene", new PageNode("capture_mode_scene", "场景选择", "场景模式选择", "capture", "com.belrorel.dwarflab.ui.activity.capture.CaptureActivity", null, fVarForViewId3, false, nodeType3, navAction, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForTextResId19 = companion.forTextResId(StringResourceIds.camera_general_174);
        // DIALOG_ITEM marks a choice inside a picker or menu rather than a control fixed on the
        // screen.
        NodeType nodeType5 = NodeType.DIALOG_ITEM;
        // The seven scene entries from here hang under "capture_mode_scene" and are each located
        // by their own string resource.
        linkedHashMap.put("capture_mode_normal", new PageNode("capture_mode_normal", "日常拍摄", "日常拍摄模式", "capture_mode_scene", "com.belrorel.dwarflab.ui.activity.capture.CaptureActivity", null, fVarForTextResId19, false, nodeType5, navAction, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForTextResId20 = companion.forTextResId(StringResourceIds.camera_general_175);
        linkedHashMap.put("capture_mode_deepsky", new PageNode("capture_mode_deepsky", "深空", "深空拍摄模式", "capture_mode_scene", "com.belrorel.dwarflab.ui.activity.capture.CaptureActivity", null, fVarForTextResId20, false, nodeType5, navAction, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForTextResId21 = companion.forTextResId(StringResourceIds.camera_general_176);
        linkedHashMap.put("capture_mode_solar", new PageNode("capture_mode_solar", "太阳系", "太阳系拍摄模式", "capture_mode_scene", "com.belrorel.dwarflab.ui.activity.capture.CaptureActivity", null, fVarForTextResId21, false, nodeType5, navAction, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForTextResId22 = companion.forTextResId(StringResourceIds.camera_autocapture_2);
        linkedHashMap.put("capture_mode_auto_tracking", new PageNode("capture_mode_auto_tracking", "自动跟拍", "自动跟拍模式", "capture_mode_scene", "com.belrorel.dwarflab.ui.activity.capture.CaptureActivity", null, fVarForTextResId22, false, nodeType5, navAction, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForTextResId23 = companion.forTextResId(StringResourceIds.camera_general_7);
        linkedHashMap.put("capture_mode_panorama", new PageNode("capture_mode_panorama", "全景模式", "全景摄影模式", "capture_mode_scene", "com.belrorel.dwarflab.ui.activity.capture.CaptureActivity", null, fVarForTextResId23, false, nodeType5, navAction, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForTextResId24 = companion.forTextResId(StringResourceIds.camera_general_178);
        linkedHashMap.put("capture_mode_star_trails", new PageNode("capture_mode_star_trails", "星轨", "星轨拍摄模式", "capture_mode_scene", "com.belrorel.dwarflab.ui.activity.capture.CaptureActivity", null, fVarForTextResId24, false, nodeType5, navAction, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForTextResId25 = companion.forTextResId(StringResourceIds.camera_general_177);
        linkedHashMap.put("capture_mode_milky_way", new PageNode("capture_mode_milky_way", "银河", "银河拍摄模式", "capture_mode_scene", "com.belrorel.dwarflab.ui.activity.capture.CaptureActivity", null, fVarForTextResId25, false, nodeType5, navAction, CollectionsKt.emptyList(), null));

        // Both skip entries use tv_skip, so the locator alone does not tell them apart; only the
        // key they hang under differs ("capture_mode_deepsky" versus "capture_mode_milky_way").
        ViewIdentifier fVarForViewId4 = companion.forViewId(ResourceIds.tv_skip);
        // Holds the same VIEW constant as nodeType3; the two are interchangeable.
        NodeType nodeType6 = NodeType.VIEW;
        linkedHashMap.put("capture_deep_sky_skip", new PageNode("capture_deep_sky_skip", "跳过", "深空模式-跳过选择，直接进入深空模式", "capture_mode_deepsky", "com.belrorel.dwarflab.ui.activity.capture.CaptureActivity", null, fVarForViewId4, false, nodeType6, navAction, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForViewId5 = companion.forViewId(ResourceIds.tv_skip);
        linkedHashMap.put("capture_milky_way_skip", new PageNode("capture_milky_way_skip", "跳过", "银河模式-跳过选择，直接进入银河模式", "capture_mode_milky_way", "com.belrorel.dwarflab.ui.activity.capture.CaptureActivity", null, fVarForViewId5, false, nodeType6, navAction, CollectionsKt.emptyList(), null));
        // rv_mode rows are matched by text; this same string appears again under rv_feature for
        // "capture_deep_sky_skyfinder_menu", which is why the two skyfinder entries need different
        // recycler ids.
        ViewIdentifier fVarForRecyclerItemText3 = companion.forRecyclerItemText(ResourceIds.rv_mode, StringResourceIds.camera_astro_305);
        linkedHashMap.put("capture_deep_sky_skyfinder", new PageNode("capture_deep_sky_skyfinder", "广角识星", "深空模式-广角识星（从选择拍摄目标dialog进入）", "capture_mode_deepsky", "com.belrorel.dwarflab.ui.activity.capture.CaptureActivity", null, fVarForRecyclerItemText3, false, nodeType5, navAction, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForRecyclerItemText4 = companion.forRecyclerItemText(ResourceIds.rv_mode, StringResourceIds.camera_astro_346);
        linkedHashMap.put("capture_deep_sky_goto_atlas", new PageNode("capture_deep_sky_goto_atlas", "跳转星图", "深空模式-跳转到星图", "capture_mode_deepsky", "com.belrorel.dwarflab.ui.activity.capture.CaptureActivity", null, fVarForRecyclerItemText4, false, nodeType5, navAction, CollectionsKt.emptyList(), null));

        // Parent of the four rv_feature rows below, each a DIALOG_ITEM matched by its string
        // inside that list.
        ViewIdentifier fVarForViewId6 = companion.forViewId(ResourceIds.iv_photography_more_feature_set);
        linkedHashMap.put("capture_more_menu", new PageNode("capture_more_menu", "更多菜单", "更多功能菜单按钮", "capture", "com.belrorel.dwarflab.ui.activity.capture.CaptureActivity", null, fVarForViewId6, false, nodeType3, navAction, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForRecyclerItemText5 = companion.forRecyclerItemText(ResourceIds.rv_feature, StringResourceIds.camera_astro_141);
        linkedHashMap.put("capture_deep_sky_eq", new PageNode("capture_deep_sky_eq", "赤道仪模式", "深空模式-赤道仪模式", "capture_more_menu", "com.belrorel.dwarflab.ui.activity.capture.CaptureActivity", null, fVarForRecyclerItemText5, false, nodeType5, navAction, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForRecyclerItemText6 = companion.forRecyclerItemText(ResourceIds.rv_feature, StringResourceIds.camera_astro_6);
        linkedHashMap.put("capture_deep_sky_curve", new PageNode("capture_deep_sky_curve", "曲线调整", "深空模式-曲线调整", "capture_more_menu", "com.belrorel.dwarflab.ui.activity.capture.CaptureActivity", null, fVarForRecyclerItemText6, false, nodeType5, navAction, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForRecyclerItemText7 = companion.forRecyclerItemText(ResourceIds.rv_feature, StringResourceIds.camera_astro_2);
        linkedHashMap.put("capture_deep_sky_dark", new PageNode("capture_deep_sky_dark", "暗场", "深空模式-暗场拍摄", "capture_more_menu", "com.belrorel.dwarflab.ui.activity.capture.CaptureActivity", null, fVarForRecyclerItemText7, false, nodeType5, navAction, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForRecyclerItemText8 = companion.forRecyclerItemText(ResourceIds.rv_feature, StringResourceIds.camera_astro_305);
        // Same string as "capture_deep_sky_skyfinder" but in rv_feature and under
        // "capture_more_menu", so two keys reach one feature through different menus.
        linkedHashMap.put("capture_deep_sky_skyfinder_menu", new PageNode("capture_deep_sky_skyfinder_menu", "广角识星", "深空模式-广角识星（从更多菜单进入）", "capture_more_menu", "com.belrorel.dwarflab.ui.activity.capture.CaptureActivity", null, fVarForRecyclerItemText8, false, nodeType5, navAction, CollectionsKt.emptyList(), null));

        // From here to "capture_parameter", each control is a VIEW under "capture" located by a
        // plain view id.
        ViewIdentifier fVarForViewId7 = companion.forViewId(ResourceIds.item_main_capture_button_view);
        linkedHashMap.put("capture_shutter", new PageNode("capture_shutter", "拍摄按钮", "拍摄按钮", "capture", "com.belrorel.dwarflab.ui.activity.capture.CaptureActivity", null, fVarForViewId7, false, nodeType3, navAction, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForViewId8 = companion.forViewId(ResourceIds.dpad_joystick_view);
        linkedHashMap.put("capture_joystick", new PageNode("capture_joystick", "虚拟摇杆", "虚拟摇杆控制", "capture", "com.belrorel.dwarflab.ui.activity.capture.CaptureActivity", null, fVarForViewId8, false, nodeType3, navAction, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForViewId9 = companion.forViewId(ResourceIds.ivClearAll);
        linkedHashMap.put("capture_hide_ui", new PageNode("capture_hide_ui", "隐藏UI", "隐藏界面UI（一键清屏）", "capture", "com.belrorel.dwarflab.ui.activity.capture.CaptureActivity", null, fVarForViewId9, false, nodeType3, navAction, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForViewId10 = companion.forViewId(ResourceIds.lens_selector);
        linkedHashMap.put("capture_switch_lens", new PageNode("capture_switch_lens", "切换镜头", "切换镜头（长焦/广角）", "capture", "com.belrorel.dwarflab.ui.activity.capture.CaptureActivity", null, fVarForViewId10, false, nodeType3, navAction, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForViewId11 = companion.forViewId(ResourceIds.iv_photography_pip);
        linkedHashMap.put("capture_pip", new PageNode("capture_pip", "小窗预览", "小窗预览模式", "capture", "com.belrorel.dwarflab.ui.activity.capture.CaptureActivity", null, fVarForViewId11, false, nodeType3, navAction, CollectionsKt.emptyList(), null));
        // technique_bar is also the locator for "capture_mode_general" and "capture_mode_deep_sky"
        // below, so three entries resolve to the same view.
        ViewIdentifier fVarForViewId12 = companion.forViewId(ResourceIds.technique_bar);
        linkedHashMap.put("capture_mode_switch", new PageNode("capture_mode_switch", "模式切换", "拍摄模式切换", "capture", "com.belrorel.dwarflab.ui.activity.capture.CaptureActivity", null, fVarForViewId12, false, nodeType3, navAction, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForViewId13 = companion.forViewId(ResourceIds.btn_parameter_view_capture_right_panel);
        linkedHashMap.put("capture_parameter", new PageNode("capture_parameter", "参数调整", "参数控制", "capture", "com.belrorel.dwarflab.ui.activity.capture.CaptureActivity", null, fVarForViewId13, false, nodeType3, navAction, CollectionsKt.emptyList(), null));
        // Hangs under "capture_parameter" and is itself the parent of the focus position entry
        // below.
        ViewIdentifier fVarForViewId14 = companion.forViewId(ResourceIds.tv_setting);
        linkedHashMap.put("capture_parameter_setting", new PageNode("capture_parameter_setting", "设置", "参数设置-设置页面", "capture_parameter", "com.belrorel.dwarflab.ui.activity.capture.CaptureActivity", null, fVarForViewId14, false, nodeType5, navAction, CollectionsKt.emptyList(), null));
        // The string is searched only within item_top_title, which keeps a match inside that
        // container instead of anywhere on screen.
        ViewIdentifier fVarForTextResIdInParent = companion.forTextResIdInParent(StringResourceIds.camera_astro_232, ResourceIds.item_top_title);
        linkedHashMap.put("capture_update_focus_position", new PageNode("capture_update_focus_position", "更新焦面值", "深空模式-更新无穷远焦面位置", "capture_parameter_setting", "com.belrorel.dwarflab.ui.activity.capture.CaptureActivity", null, fVarForTextResIdInParent, false, nodeType5, navAction, CollectionsKt.emptyList(), null));
        // Shares its view id with "capture_cancel_goto" below; they differ by key and display
        // strings only.
        ViewIdentifier fVarForViewId15 = companion.forViewId(ResourceIds.item_stop_progress_layout_photography);
        linkedHashMap.put("capture_astro_tracking", new PageNode("capture_astro_tracking", "天文目标跟踪", "天文目标跟踪", "capture", "com.belrorel.dwarflab.ui.activity.capture.CaptureActivity", null, fVarForViewId15, false, nodeType3, navAction, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForViewId16 = companion.forViewId(ResourceIds.ivTechnique);
        linkedHashMap.put("capture_technique", new PageNode("capture_technique", "技术选择", "拍摄技术选择", "capture", "com.belrorel.dwarflab.ui.activity.capture.CaptureActivity", null, fVarForViewId16, false, nodeType3, navAction, CollectionsKt.emptyList(), null));
        // The four technique entries search for their strings inside the container with id root,
        // under "capture_technique".
        ViewIdentifier fVarForTextResIdInParent2 = companion.forTextResIdInParent(StringResourceIds.camera_general_4, ResourceIds.root);
        linkedHashMap.put("capture_technique_photo", new PageNode("capture_technique_photo", "拍照技术", "拍照模式", "capture_technique", "com.belrorel.dwarflab.ui.activity.capture.CaptureActivity", null, fVarForTextResIdInParent2, false, nodeType5, navAction, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForTextResIdInParent3 = companion.forTextResIdInParent(StringResourceIds.camera_general_5, ResourceIds.root);
        linkedHashMap.put("capture_technique_video", new PageNode("capture_technique_video", "录像技术", "录像模式", "capture_technique", "com.belrorel.dwarflab.ui.activity.capture.CaptureActivity", null, fVarForTextResIdInParent3, false, nodeType5, navAction, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForTextResIdInParent4 = companion.forTextResIdInParent(StringResourceIds.camera_general_8, ResourceIds.root);
        linkedHashMap.put("capture_technique_burst", new PageNode("capture_technique_burst", "连拍技术", "连拍模式", "capture_technique", "com.belrorel.dwarflab.ui.activity.capture.CaptureActivity", null, fVarForTextResIdInParent4, false, nodeType5, navAction, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForTextResIdInParent5 = companion.forTextResIdInParent(StringResourceIds.camera_general_9, ResourceIds.root);
        linkedHashMap.put("capture_technique_timelapse", new PageNode("capture_technique_timelapse", "延时摄影技术", "延时摄影模式", "capture_technique", "com.belrorel.dwarflab.ui.activity.capture.CaptureActivity", null, fVarForTextResIdInParent5, false, nodeType5, navAction, CollectionsKt.emptyList(), null));
        PageNode pageNode2 = linkedHashMap.get("capture_technique_photo");
        Intrinsics.checkNotNull(pageNode2);
        // Aliases for the technique entries; each get depends on the matching put above having
        // already run, otherwise checkNotNull throws.
        linkedHashMap.put("mode_general_photo", pageNode2);
        PageNode pageNode3 = linkedHashMap.get("capture_technique_video");
        Intrinsics.checkNotNull(pageNode3);
        linkedHashMap.put("mode_general_video", pageNode3);
        PageNode pageNode4 = linkedHashMap.get("capture_technique_burst");
        Intrinsics.checkNotNull(pageNode4);
        linkedHashMap.put("mode_general_burst", pageNode4);
        PageNode pageNode5 = linkedHashMap.get("capture_technique_timelapse");
        Intrinsics.checkNotNull(pageNode5);
        linkedHashMap.put("mode_general_timelapse", pageNode5);
        ViewIdentifier fVarForViewId17 = companion.forViewId(ResourceIds.item_stop_progress_layout_photography);
        linkedHashMap.put("capture_cancel_goto", new PageNode("capture_cancel_goto", "取消Goto", "取消Goto", "capture", "com.belrorel.dwarflab.ui.activity.capture.CaptureActivity", null, fVarForViewId17, false, nodeType3, navAction, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForViewId18 = companion.forViewId(ResourceIds.rGBContainerLayout);
        linkedHashMap.put("capture_curve_adjustment", new PageNode("capture_curve_adjustment", "曲线调整", "RGB曲线调整", "capture", "com.belrorel.dwarflab.ui.activity.capture.CaptureActivity", null, fVarForViewId18, false, nodeType3, navAction, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForViewId19 = companion.forViewId(ResourceIds.technique_bar);
        // "capture_mode_general" and "capture_mode_deep_sky" are separate VIEW entries on
        // technique_bar; "capture_mode_deep_sky" differs from the dialog entry
        // "capture_mode_deepsky" only by an underscore.
        linkedHashMap.put("capture_mode_general", new PageNode("capture_mode_general", "日常模式", "日常拍摄模式", "capture", "com.belrorel.dwarflab.ui.activity.capture.CaptureActivity", null, fVarForViewId19, false, nodeType3, navAction, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForViewId20 = companion.forViewId(ResourceIds.technique_bar);
        linkedHashMap.put("capture_mode_deep_sky", new PageNode("capture_mode_deep_sky", "深空模式", "深空拍摄模式", "capture", "com.belrorel.dwarflab.ui.activity.capture.CaptureActivity", null, fVarForViewId20, false, nodeType3, navAction, CollectionsKt.emptyList(), null));
        PageNode pageNode6 = linkedHashMap.get("capture_mode_auto_tracking");
        Intrinsics.checkNotNull(pageNode6);
        // From here, each deep-sky alias points at an entry under "capture_more_menu",
        // "capture_mode_deepsky" or "capture_parameter_setting", not at the technique_bar entry
        // just above.
        linkedHashMap.put("capture_auto_capture", pageNode6);
        PageNode pageNode7 = linkedHashMap.get("capture_deep_sky_eq");
        Intrinsics.checkNotNull(pageNode7);
        linkedHashMap.put("mode_deep_sky_eq", pageNode7);
        PageNode pageNode8 = linkedHashMap.get("capture_deep_sky_curve");
        Intrinsics.checkNotNull(pageNode8);
        linkedHashMap.put("mode_deep_sky_curve", pageNode8);
        PageNode pageNode9 = linkedHashMap.get("capture_deep_sky_dark");
        Intrinsics.checkNotNull(pageNode9);
        linkedHashMap.put("mode_deep_sky_dark", pageNode9);
        PageNode pageNode10 = linkedHashMap.get("capture_deep_sky_skyfinder");
        Intrinsics.checkNotNull(pageNode10);
        linkedHashMap.put("mode_deep_sky_skyfinder", pageNode10);
        PageNode pageNode11 = linkedHashMap.get("capture_update_focus_position");
        Intrinsics.checkNotNull(pageNode11);
        linkedHashMap.put("mode_deep_sky_update_focus_pos", pageNode11);
        PageNode pageNode12 = linkedHashMap.get("capture_deep_sky_skip");
        Intrinsics.checkNotNull(pageNode12);
        // Entering deep-sky mode resolves to the skip button, while "mode_star_trails_enter" below
        // resolves to the scene dialog item itself; the milky way alias again uses its skip
        // button.
        linkedHashMap.put("enter_deep_sky_mode", pageNode12);
        PageNode pageNode13 = linkedHashMap.get("capture_mode_star_trails");
        Intrinsics.checkNotNull(pageNode13);
        linkedHashMap.put("mode_star_trails_enter", pageNode13);
        PageNode pageNode14 = linkedHashMap.get("capture_milky_way_skip");
        Intrinsics.checkNotNull(pageNode14);
        linkedHashMap.put("mode_milky_way_enter", pageNode14);

        // The four album tool entries search within item_root_layout, so each is found as the item
        // container that shows its string.
        ViewIdentifier fVarForTextResIdInParent6 = companion.forTextResIdInParent(StringResourceIds.album_79, ResourceIds.item_root_layout);
        linkedHashMap.put("album_mega_stack", new PageNode("album_mega_stack", "多夜叠图", "多夜叠图", "album", "com.belrorel.dwarflab.ui.activity.main.MainActivity", null, fVarForTextResIdInParent6, false, nodeType3, navAction, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForTextResIdInParent7 = companion.forTextResIdInParent(StringResourceIds.album_36, ResourceIds.item_root_layout);
        linkedHashMap.put("album_stellar_studio", new PageNode("album_stellar_studio", "天文后期", "天文后期", "album", "com.belrorel.dwarflab.ui.activity.main.MainActivity", null, fVarForTextResIdInParent7, false, nodeType3, navAction, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForTextResIdInParent8 = companion.forTextResIdInParent(StringResourceIds.camera_pano_6, ResourceIds.item_root_layout);
        linkedHashMap.put("album_panorama", new PageNode("album_panorama", "全景拼图", "全景拼图", "album", "com.belrorel.dwarflab.ui.activity.main.MainActivity", null, fVarForTextResIdInParent8, false, nodeType3, navAction, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForTextResIdInParent9 = companion.forTextResIdInParent(StringResourceIds.album_37, ResourceIds.item_root_layout);
        linkedHashMap.put("album_task_list", new PageNode("album_task_list", "任务列表", "任务", "album", "com.belrorel.dwarflab.ui.activity.main.MainActivity", null, fVarForTextResIdInParent9, false, nodeType3, navAction, CollectionsKt.emptyList(), null));
        // Reached from navigation_post_process_picker; a FRAGMENT under "album" with a fragment
        // class and no locator.
        linkedHashMap.put("album_post_process_picker", new PageNode("album_post_process_picker", "天文后期选择", "天文后期处理选择页面", "album", "com.belrorel.dwarflab.ui.activity.main.MainActivity", "com.belrorel.dwarflab.ui.fragment.postprocess.PostProcessPickerFrag", null, false, nodeType2, NavAction.POP_BACK_STACK, CollectionsKt.emptyList(), null));

        // Controls on the device home screen, each a VIEW under "home" located by view id.
        ViewIdentifier fVarForViewId21 = companion.forViewId(ResourceIds.btn_connect);
        linkedHashMap.put("home_connect_device", new PageNode("home_connect_device", "连接设备", "连接设备", "home", "com.belrorel.dwarflab.ui.activity.main.MainActivity", null, fVarForViewId21, false, nodeType3, navAction, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForViewId22 = companion.forViewId(ResourceIds.item_ring_indicator);
        linkedHashMap.put("home_indicator", new PageNode("home_indicator", "环形指示灯", "环形指示灯开关", "home", "com.belrorel.dwarflab.ui.activity.main.MainActivity", null, fVarForViewId22, false, nodeType3, navAction, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForViewId23 = companion.forViewId(ResourceIds.tv_help_center);
        linkedHashMap.put("home_tutorial", new PageNode("home_tutorial", "帮助中心", "帮助中心", "home", "com.belrorel.dwarflab.ui.activity.main.MainActivity", null, fVarForViewId23, false, nodeType3, navAction, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForViewId24 = companion.forViewId(ResourceIds.rlyt_schedule_enter);
        linkedHashMap.put("home_schedule_entry", new PageNode("home_schedule_entry", "预约拍星入口", "首页预约拍摄入口", "home", "com.belrorel.dwarflab.ui.activity.main.MainActivity", null, fVarForViewId24, false, nodeType3, navAction, CollectionsKt.emptyList(), null));
        // The same rlyt_schedule_enter view locates both "home_schedule_entry" (a VIEW) and
        // "home_schedule" (a FRAGMENT with ScheduleFragment); navigation_schedule maps to the
        // latter.
        ViewIdentifier fVarForViewId25 = companion.forViewId(ResourceIds.rlyt_schedule_enter);
        linkedHashMap.put("home_schedule", new PageNode("home_schedule", "预约拍星", "预约拍星列表", "home", "com.belrorel.dwarflab.ui.activity.main.MainActivity", "com.belrorel.dwarflab.ui.fragment.schedule.ScheduleFragment", fVarForViewId25, false, nodeType2, NavAction.POP_BACK_STACK, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForViewId26 = companion.forViewId(ResourceIds.btnAllTask);
        // The first non-empty recycler spec list; each of the three schedule buttons builds its
        // own spec with identical arguments, so editing one leaves the others as they are.
        ScheduleLayouts.RecyclerSpec recyclerSpec = new ScheduleLayouts.RecyclerSpec(ResourceIds.rv_schedule, 0, false, 0L);
        // Passes NavAction.NONE directly, the same value the navAction variable holds.
        linkedHashMap.put("home_schedule_all_task", new PageNode("home_schedule_all_task", "全部计划", "查看全部计划按钮", "home_schedule", "com.belrorel.dwarflab.ui.activity.main.MainActivity", "com.belrorel.dwarflab.ui.fragment.schedule.ScheduleFragment", fVarForViewId26, false, nodeType3, NavAction.NONE, CollectionsKt.listOf(recyclerSpec), null));
        ViewIdentifier fVarForViewId27 = companion.forViewId(ResourceIds.btnDeviceTask);
        ScheduleLayouts.RecyclerSpec recyclerSpec2 = new ScheduleLayouts.RecyclerSpec(ResourceIds.rv_schedule, 0, false, 0L);
        linkedHashMap.put("home_schedule_device_task", new PageNode("home_schedule_device_task", "本机任务", "查看本机计划按钮", "home_schedule", "com.belrorel.dwarflab.ui.activity.main.MainActivity", "com.belrorel.dwarflab.ui.fragment.schedule.ScheduleFragment", fVarForViewId27, false, nodeType3, NavAction.NONE, CollectionsKt.listOf(recyclerSpec2), null));
        ViewIdentifier fVarForViewId28 = companion.forViewId(ResourceIds.addTask);
        ScheduleLayouts.RecyclerSpec recyclerSpec3 = new ScheduleLayouts.RecyclerSpec(ResourceIds.rv_schedule, 0, false, 0L);
        linkedHashMap.put("home_schedule_create_task", new PageNode("home_schedule_create_task", "创建计划", "创建拍摄计划入口", "home_schedule", "com.belrorel.dwarflab.ui.activity.main.MainActivity", "com.belrorel.dwarflab.ui.fragment.schedule.ScheduleFragment", fVarForViewId28, false, nodeType3, NavAction.NONE, CollectionsKt.listOf(recyclerSpec3), null));
        ViewIdentifier fVarForViewId29 = companion.forViewId(ResourceIds.tv_title);
        // Reached from navigation_device_search; hangs under "home" and locates its screen by the
        // tv_title view.
        linkedHashMap.put("device_search", new PageNode("device_search", "附近的设备", "附近的设备搜索页面", "home", "com.belrorel.dwarflab.ui.activity.main.MainActivity", "com.belrorel.dwarflab.ui.fragment.devicesearch.DeviceSearchFragment", fVarForViewId29, false, nodeType2, NavAction.POP_BACK_STACK, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForViewId30 = companion.forViewId(ResourceIds.right_text);
        // A FRAGMENT nested under another FRAGMENT, using ConnectionTypeFragment; the STA and AP
        // rows below hang under it.
        linkedHashMap.put("device_search_settings", new PageNode("device_search_settings", "连接设置", "附近的设备页面-设置按钮", "device_search", "com.belrorel.dwarflab.ui.activity.main.MainActivity", "com.belrorel.dwarflab.ui.fragment.settings.ConnectionTypeFragment", fVarForViewId30, false, nodeType2, NavAction.POP_BACK_STACK, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForRecyclerItemText13 = companion.forRecyclerItemText(ResourceIds.rv_fragment_regular_settings, StringResourceIds.settings_connection_15);
        // The two connection rows are matched by their strings inside
        // rv_fragment_regular_settings.
        linkedHashMap.put("home_connect_sta", new PageNode("home_connect_sta", "STA模式", "通过家庭/公共网络连接（STA）", "device_search_settings", "com.belrorel.dwarflab.ui.activity.main.MainActivity", null, fVarForRecyclerItemText13, false, nodeType3, navAction, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForRecyclerItemText14 = companion.forRecyclerItemText(ResourceIds.rv_fragment_regular_settings, StringResourceIds.settings_connection_16);
        linkedHashMap.put("home_connect_ap", new PageNode("home_connect_ap", "AP模式", "直连到 DWARF 热点（AP）", "device_search_settings", "com.belrorel.dwarflab.ui.activity.main.MainActivity", null, fVarForRecyclerItemText14, false, nodeType3, navAction, CollectionsKt.emptyList(), null));
        // Putting an existing key into a LinkedHashMap replaces the value but keeps the key's
        // first position, so "album" still iterates second and now holds a new PageNode with the
        // same arguments as before; no alias was taken from the earlier object.
        linkedHashMap.put("album", new PageNode("album", "相册", "相册页面", null, "com.belrorel.dwarflab.ui.activity.main.MainActivity", null, null, false, nodeType, NavAction.SWITCH_TAB, CollectionsKt.emptyList(), null));
        // Inserted near the end, so "atlas" iterates after almost every other key, though it is
        // the second id in tabResIds; it uses AtlasActivity and sets the boolean flag.
        linkedHashMap.put("atlas", new PageNode("atlas", "星图", "星图页面", null, "com.belrorel.dwarflab.ui.activity.atlas.AtlasActivity", null, null, true, nodeType, NavAction.SWITCH_TAB, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForViewId31 = companion.forViewId(ResourceIds.iv_search);
        // Another name for VIEW, used by the three atlas controls below.
        NodeType nodeType7 = NodeType.VIEW;
        // The atlas controls are the only VIEW entries whose action is NAVIGATE_UP; every other
        // VIEW entry uses NONE.
        linkedHashMap.put("atlas_search", new PageNode("atlas_search", "星图搜索", "星图搜索功能", "atlas", "com.belrorel.dwarflab.ui.activity.atlas.AtlasActivity", null, fVarForViewId31, false, nodeType7, NavAction.NAVIGATE_UP, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForViewId32 = companion.forViewId(ResourceIds.iv_mosaic);
        linkedHashMap.put("atlas_preview_frame", new PageNode("atlas_preview_frame", "取景框", "星图取景框", "atlas", "com.belrorel.dwarflab.ui.activity.atlas.AtlasActivity", null, fVarForViewId32, false, nodeType7, NavAction.NAVIGATE_UP, CollectionsKt.emptyList(), null));
        ViewIdentifier fVarForViewId33 = companion.forViewId(ResourceIds.iv_star_goto);
        linkedHashMap.put("atlas_goto", new PageNode("atlas_goto", "Goto功能", "星图Goto", "atlas", "com.belrorel.dwarflab.ui.activity.atlas.AtlasActivity", null, fVarForViewId33, false, nodeType7, NavAction.NAVIGATE_UP, CollectionsKt.emptyList(), null));

        // The caller receives the mutable map itself; changes to it do not affect the static
        // tables or the map from any later call.
        return linkedHashMap;
    }
}
