/*
 * Turns an instruction key returned by the server into a MappingResult that carries a user-facing
 * target name, found by exact, case-sensitive match in a fixed map. A second list marks fourteen
 * keys, all present in the map, that only reach a parent page. mapInstruction checks that list
 * after a successful lookup, but the partial flag changes only the log level and wording, because
 * the same result is returned either way. A null key or a key not in the map yields null. Several
 * keys share a name: the three schedule sync, cancel and delete keys all map to 预约拍星.
 */
package com.belrorel.dwarflab.voice.smart;

import android.content.Context;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.TuplesKt;
import unnamed.VaLogger;
import kotlin.jvm.internal.Intrinsics;

/**
 * 指令映射器
 *
 * 职责：
 * 1. 将服务端返回的指令字段（如home_page）映射为用户可理解的目标名称
 */
public final class InstructionMapper {
    /**
     * This singleton holds no state of its own; the map and the list are static, so all callers
     * share them.
     */
    public static final InstructionMapper INSTANCE = new InstructionMapper();

    /**
     * 指令映射表
     *
     * 定义指令字段到目标名称的映射关系
     */
    public static final Map instructionMap = MapsKt.mapOf(
            TuplesKt.to("home_page", new MappingResult("首页")),
            TuplesKt.to("home_tutorial", new MappingResult("帮助中心")),
            TuplesKt.to("home_indicator", new MappingResult("环形指示灯")),
            TuplesKt.to("home_connect", new MappingResult("连接设备")),
            TuplesKt.to("home_connect_sta", new MappingResult("STA模式")),
            TuplesKt.to("home_connect_ap", new MappingResult("AP模式")),
            TuplesKt.to("settings_page", new MappingResult("设置")),
            TuplesKt.to("settings_app_update", new MappingResult("APP更新")),
            TuplesKt.to("settings_firmware_update", new MappingResult("OTA升级")),
            TuplesKt.to("settings_contact_support", new MappingResult("联系客服")),
            TuplesKt.to("settings_reboot", new MappingResult("重启设备")),
            TuplesKt.to("settings_shutdown", new MappingResult("关机")),
            TuplesKt.to("settings_factory_reset", new MappingResult("恢复出厂设置")),
            TuplesKt.to("settings_location", new MappingResult("位置设置")),
            TuplesKt.to("album_page", new MappingResult("相册")),
            TuplesKt.to("album_mega_stack", new MappingResult("多夜叠图")),
            TuplesKt.to("album_stellar_studio", new MappingResult("天文后期")),
            TuplesKt.to("album_astro_post", new MappingResult("天文后期")),
            TuplesKt.to("album_panorama", new MappingResult("全景拼图")),
            TuplesKt.to("album_task_list", new MappingResult("任务列表")),
            TuplesKt.to("star_atlas_page", new MappingResult("星图")),
            TuplesKt.to("mode_deep_sky_star_map", new MappingResult("星图")),
            TuplesKt.to("star_atlas_search", new MappingResult("星图搜索")),
            TuplesKt.to("star_atlas_add_coord", new MappingResult("添加坐标")),
            TuplesKt.to("star_atlas_framing", new MappingResult("取景框")),
            TuplesKt.to("shooting_page", new MappingResult("拍摄")),
            TuplesKt.to("shooting_focus", new MappingResult("对焦")),
            TuplesKt.to("shooting_params", new MappingResult("参数调整")),
            TuplesKt.to("shooting_button", new MappingResult("拍摄按钮")),
            TuplesKt.to("shooting_joystick", new MappingResult("虚拟摇杆")),
            TuplesKt.to("shooting_hide_ui", new MappingResult("隐藏UI")),
            TuplesKt.to("shooting_switch_lens", new MappingResult("切换镜头")),
            TuplesKt.to("shooting_pip", new MappingResult("小窗预览")),
            TuplesKt.to("switch_mode", new MappingResult("模式切换")),
            TuplesKt.to("mode_general_enter", new MappingResult("日常拍摄")),
            TuplesKt.to("mode_general_track", new MappingResult("普通跟踪")),
            TuplesKt.to("mode_general_timelapse", new MappingResult("延时摄影技术")),
            TuplesKt.to("mode_general_video", new MappingResult("录像技术")),
            TuplesKt.to("mode_general_photo", new MappingResult("拍照技术")),
            TuplesKt.to("mode_general_burst", new MappingResult("连拍技术")),
            TuplesKt.to("mode_deep_sky_enter", new MappingResult("进入深空模式")),
            TuplesKt.to("mode_deep_sky_eq", new MappingResult("赤道仪模式")),
            TuplesKt.to("mode_deep_sky_curve", new MappingResult("曲线调整")),
            TuplesKt.to("mode_deep_sky_dark", new MappingResult("暗场")),
            TuplesKt.to("mode_deep_sky_track", new MappingResult("天文目标跟踪")),
            TuplesKt.to("mode_deep_sky_cancel_goto", new MappingResult("取消Goto")),
            TuplesKt.to("mode_deep_sky_skyfinder", new MappingResult("广角识星")),
            TuplesKt.to("mode_deep_sky_update_focus_pos", new MappingResult("更新焦面值")),
            TuplesKt.to("mode_solar_enter", new MappingResult("太阳系")),
            TuplesKt.to("mode_solar_track", new MappingResult("太阳系跟踪")),
            TuplesKt.to("mode_solar_cancel_track", new MappingResult("取消跟踪")),
            TuplesKt.to("mode_solar_photo", new MappingResult("拍照")),
            TuplesKt.to("mode_solar_video", new MappingResult("录像")),
            TuplesKt.to("mode_solar_burst", new MappingResult("连拍")),
            TuplesKt.to("mode_solar_timelapse", new MappingResult("延时摄影")),
            TuplesKt.to("schedule_entry", new MappingResult("预约拍星入口")),
            TuplesKt.to("schedule_view", new MappingResult("全部计划")),
            TuplesKt.to("schedule_local_tasks", new MappingResult("本机任务")),
            TuplesKt.to("schedule_create", new MappingResult("创建计划")),
            TuplesKt.to("schedule_sync", new MappingResult("预约拍星")),
            TuplesKt.to("schedule_cancel_sync", new MappingResult("预约拍星")),
            TuplesKt.to("schedule_delete", new MappingResult("预约拍星")),
            TuplesKt.to("mode_auto_capture_enter", new MappingResult("自动跟拍")),
            TuplesKt.to("mode_auto_capture_type", new MappingResult("自动跟拍类别")),
            TuplesKt.to("mode_panorama_enter", new MappingResult("全景模式")),
            TuplesKt.to("mode_star_trails_enter", new MappingResult("星轨")),
            TuplesKt.to("mode_milky_way_enter", new MappingResult("进入银河模式")),
            TuplesKt.to("settings_upload_log", new MappingResult("上传日志")),
            TuplesKt.to("settings_log_analysis", new MappingResult("日志分析")),
            TuplesKt.to("device_light_on", new MappingResult("打开灯光")),
            TuplesKt.to("device_light_off", new MappingResult("关闭灯光")),
            TuplesKt.to("lens_defog_on", new MappingResult("打开镜头除雾")),
            TuplesKt.to("lens_defog_off", new MappingResult("关闭镜头除雾")),
            TuplesKt.to("auto_cooling_on", new MappingResult("打开自动散热")),
            TuplesKt.to("auto_cooling_off", new MappingResult("关闭自动散热")),
            TuplesKt.to("community_page", new MappingResult("社区")));

    // 部分实现的指令：只能映射到父页面，无法定位具体功能
    public static final List partialInstructions = CollectionsKt.listOf(new String[]{
            // 通用模式的独立子功能
            "mode_general_enter", "mode_general_track",
            // 太阳系模式的子功能
            "mode_solar_enter", "mode_solar_photo", "mode_solar_video",
            "mode_solar_burst", "mode_solar_timelapse",
            "mode_auto_capture_type",  // 自动跟拍类别
            "star_atlas_search",        // 星图搜索（子功能）
            "star_atlas_add_coord",      // 添加坐标（子功能）
            "star_atlas_framing",      // 取景框（子功能）
            // 预约拍星相关子功能
            "schedule_sync",           // 预约拍星（子功能）
            "schedule_cancel_sync",    // 预约拍星（子功能）
            "schedule_delete"          // 预约拍星（子功能）
    });

    /**
     * 映射指令到目标名称
     *
     * @param instruction 指令字段（如"home_page"）
     * @param context Android 上下文
     * @return 映射结果数据类，或 null（未找到映射）
     */
    public final MappingResult mapInstruction(String instruction, String commandType, Context context) {
        VaLogger logger = VaLogger.INSTANCE;
        // commandType is only logged here; a null value prints as null and does not change the
        // result.
        logger.navigationDebug("映射指令: instruction=\"" + instruction + "\", commandType=\"" + commandType + "\"");

        // 检查指令是否为空
        if (instruction == null) {
            // A null key is rejected before the lookup. The map has no null key, so get would
            // return null anyway, but this path logs a different reason.
            logger.navigationWarn("指令为空: 服务端未返回instruction字段");
            logger.navigationWarn("  说明: 可能是服务端数据异常或指令未定义");
            // Returning here also skips the partial-list check, which needs a key.
            return null;
        }

        // 查找映射表
        MappingResult mapping = (MappingResult) instructionMap.get(instruction);

        // Example: "settings_reboot" finds 重启设备, is not in the partial list and is logged at info,
        // while "Home_Page" finds nothing because keys are case-sensitive.
        if (mapping != null) {
            // contains scans the fourteen-entry list in order. mode_solar_track is mapped but not
            // listed, so it counts as fully implemented, while mode_solar_photo counts as partial.
            if (partialInstructions.contains(instruction)) {
                // 指令部分实现
                logger.navigationWarn("指令部分实现: 目标=" + mapping.getTargetName() + ", 类型=" + commandType
                        + ", 说明=可导航到通用页面，但无法定位具体功能");
                // The result is returned unchanged, so a caller cannot tell a partial target from
                // a full one by the result alone.
                return mapping;
            }

            // 指令完全实现
            logger.navigationInfo("指令完全实现: 目标=" + mapping.getTargetName() + ", 类型=" + commandType);
            // Fully implemented keys, such as settings_factory_reset mapping to 恢复出厂设置, are logged
            // at info before they are returned.
            return mapping;
        }

        // 未找到映射
        logger.navigationWarn("未知指令: " + instruction);
        // Unknown keys return null, just as a null instruction does; only the logged wording tells
        // the two cases apart.
        logger.navigationWarn("  说明: 服务端未定义此指令或指令名称错误");
        return null;
    }

    /**
     * 映射结果数据类
     *
     * targetName 目标页面名称
     */
    public static final class MappingResult {
        /**
         * The name is set once in the constructor and never changed, so one result can be shared
         * by every lookup of its key.
         */
        public final String targetName;

        public MappingResult(String targetName) {
            this.targetName = targetName;
        }

        /**
         * The public field and this getter expose the same value; mapInstruction uses the getter
         * in its log lines.
         */
        public final String getTargetName() {
            return targetName;
        }

        /**
         * Equality rests on targetName alone, so the results for album_stellar_studio and
         * album_astro_post compare equal even though they are separate objects.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // instanceof also rejects null, so equals(null) returns false.
            if (!(o instanceof MappingResult)) {
                return false;
            }
            MappingResult other = (MappingResult) o;
            // areEqual accepts null on either side.
            if (!Intrinsics.areEqual(targetName, other.targetName)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Hashes the same field that equals compares, so equal results get equal hashes. It
            // calls hashCode directly, so it needs a non-null name, and every map entry supplies
            // one.
            return targetName.hashCode();
        }

        @Override
        public String toString() {
            // Uses the data-class text form, for example MappingResult(targetName=首页).
            return "MappingResult(targetName=" + targetName + ")";
        }
    }
}
