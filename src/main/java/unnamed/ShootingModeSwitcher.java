/*
 * Plans navigation detours that switch the device's shooting mode before a target page is reached.
 * A target node id maps to a mode through two fixed id sets, and the current mode is read from the
 * live mode list held by the websocket response handler. On a mismatch, page nodes looked up by id
 * in the caller's graph form the switching path. Only the deep-sky case builds steps; the sun-moon
 * id set is empty and its builder returns nothing. optimizePath and removeRedundantSteps work the
 * other way, dropping mode-switch pages from an existing path when the device is already in the
 * target mode.
 */
package unnamed;

import com.belrorel.dwarflab.data.bean.capture.ShootingModeType;
import com.belrorel.dwarflab.data.http.response.ShootingMode;
import com.belrorel.dwarflab.data.websocket.shootingmode.ShootingModeWsResponseHandle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

/**
 * 拍摄模式切换器
 *
 * 负责在导航过程中处理不同拍摄模式之间的切换。
 * 当需要在不同拍摄模式之间切换时，提供正确的导航路径。
 */
public final class ShootingModeSwitcher {
    /**
     * Holds no per-call state; the current mode is always read fresh from the websocket handler.
     */
    public static final ShootingModeSwitcher INSTANCE = new ShootingModeSwitcher();

    // 深空拍摄相关的节点ID
    public static final Set DEEP_SKY_NODE_IDS = SetsKt.setOf(
        new String[]{
            "capture_deep_sky_eq",
            "capture_deep_sky_curve",
            "capture_deep_sky_dark",
            "capture_update_focus_position",
            "capture_astro_tracking",
            "capture_cancel_goto"
        }
    );

    // 太阳系拍摄相关的节点ID
    public static final Set SUN_MOON_NODE_IDS = SetsKt.emptySet();

    /**
     * 获取当前拍摄模式类型
     *
     * @return 当前的 ShootingModeType，如果无法获取则返回 null
     */
    public final ShootingModeType getCurrentShootingType() {
        // Any exception from the handler is logged and turned into null, and a null mode-list
        // value also gives null, so callers see an unreachable mode and an unknown one alike.
        try {
            ShootingMode value = (ShootingMode) ShootingModeWsResponseHandle.INSTANCE.getModeList().getValue();
            return value != null ? value.getShootingType() : null;
        } catch (Exception e) {
            VaLogger.INSTANCE.navigationWarn("无法获取当前拍摄模式: " + e.getMessage());
            return null;
        }
    }

    /**
     * 计算在不同拍摄模式之间切换的完整导航路径
     *
     * @param currentNodeId 当前节点ID
     * @param targetNodeId  目标节点ID
     * @param graph         构建的图结构
     * @return 完整的导航路径，如果不需要切换模式则返回空列表
     */
    public final List planSwitchPath(String currentNodeId, String targetNodeId, Map graph) {
        Intrinsics.checkNotNullParameter(currentNodeId, "currentNodeId");
        Intrinsics.checkNotNullParameter(targetNodeId, "targetNodeId");
        Intrinsics.checkNotNullParameter(graph, "graph");
        ShootingModeType targetType = getShootingTypeForNode(targetNodeId);
        // Targets outside both id sets need no mode switch, so the result is empty.
        if (targetType == null) {
            return CollectionsKt.emptyList();
        }
        ShootingModeType currentType = getCurrentShootingType();
        // A null current mode never equals the non-null target, so an unknown mode counts as
        // needing a switch.
        if (currentType == targetType) {
            VaLogger.INSTANCE.navigationInfo("已经处于目标模式，无需切换");
            return CollectionsKt.emptyList();
        }
        VaLogger logger = VaLogger.INSTANCE;
        StringBuilder append = new StringBuilder().append("计算模式切换路径: 当前节点=").append(currentNodeId).append(", 目标节点=").append(targetNodeId).append(", 从 ");
        logger.navigationInfo(append.append(currentType != null ? currentType.name() : null).append(" 切换到 ").append(targetType.name()).toString());
        // Only DSO builds steps; SUN_MOON yields the empty path from buildSunMoonPath, and any
        // other type gives an empty list.
        switch (targetType) {
            case DSO:
                return buildDeepSkyPath(currentNodeId, graph);
            case SUN_MOON:
                return buildSunMoonPath(currentNodeId, graph);
            default:
                return CollectionsKt.emptyList();
        }
    }

    /**
     * 根据目标节点ID判断其所属的拍摄模式类型
     */
    public final ShootingModeType getShootingTypeForNode(String targetNodeId) {
        Intrinsics.checkNotNullParameter(targetNodeId, "targetNodeId");
        if (isDeepSkyNode(targetNodeId)) {
            return ShootingModeType.DSO;
        }
        return isSunMoonNode(targetNodeId) ? ShootingModeType.SUN_MOON : null;
    }

    /**
     * 构建深空拍摄模式的切换路径
     *
     * @param currentNodeId 当前节点ID
     * @param graph         图结构
     * @return 切换到深空模式的路径
     */
    public final List buildDeepSkyPath(String currentNodeId, Map graph) {
        // Steps are capture (left out when already there), scene selection, deep-sky mode, the
        // skip step, then capture again. Nodes missing from the graph are left out. Example: from
        // "home" with all four ids present, the path is capture, capture_mode_scene,
        // capture_mode_deepsky, capture_deep_sky_skip, capture.
        ArrayList path = new ArrayList();
        PageNode capture = (PageNode) graph.get("capture");
        if (capture != null && !Intrinsics.areEqual(currentNodeId, "capture")) {
            path.add(capture);
        }
        PageNode captureModeScene = (PageNode) graph.get("capture_mode_scene");
        if (captureModeScene != null) {
            path.add(captureModeScene);
        }
        PageNode captureModeDeepsky = (PageNode) graph.get("capture_mode_deepsky");
        if (captureModeDeepsky != null) {
            path.add(captureModeDeepsky);
        }
        PageNode captureDeepSkySkip = (PageNode) graph.get("capture_deep_sky_skip");
        if (captureDeepSkySkip != null) {
            path.add(captureDeepSkySkip);
        }
        // Capture is added again at the end even when the walk began on it, so the path finishes
        // on capture whenever the graph has that node.
        if (capture != null) {
            path.add(capture);
        }
        VaLogger.INSTANCE.navigationInfo("深空模式切换路径 (" + path.size() + " 步):");
        Iterator it = path.iterator();
        int i = 0;
        while (it.hasNext()) {
            Object obj = it.next();
            int i2 = i + 1;
            // throwIndexOverflow raises if the step counter has wrapped negative.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            PageNode node = (PageNode) obj;
            VaLogger.INSTANCE.navigationInfo("  " + i2 + ". " + node.getId() + " (" + node.getName() + ")");
            i = i2;
        }
        return path;
    }

    /**
     * 构建太阳系拍摄模式的切换路径
     *
     * @param currentNodeId 当前节点ID
     * @param graph         图结构
     * @return 切换到太阳系模式的路径
     */
    public final List buildSunMoonPath(String currentNodeId, Map graph) {
        // Logs a warning and returns an empty list for every input.
        VaLogger.INSTANCE.navigationWarn("太阳系模式切换尚未实现");
        return CollectionsKt.emptyList();
    }

    /**
     * 检查前往目标节点是否需要切换拍摄模式
     *
     * @param targetNodeId 目标节点ID
     * @return true 如果需要切换模式，false 如果不需要
     */
    public final boolean needsModeSwitch(String targetNodeId) {
        Intrinsics.checkNotNullParameter(targetNodeId, "targetNodeId");
        // Like planSwitchPath, a null current mode counts as different from any mapped target.
        ShootingModeType currentType = null;
        ShootingModeType targetType = getShootingTypeForNode(targetNodeId);
        if (targetType == null) {
            return false;
        }
        ShootingModeType currentMode = getCurrentShootingType();
        boolean z = currentMode != targetType;
        if (z) {
            VaLogger logger = VaLogger.INSTANCE;
            StringBuilder append = new StringBuilder().append("检测到需要切换拍摄模式: 目标节点=").append(targetNodeId).append(", 当前模式=");
            ShootingModeType currentMode2 = currentMode;
            if (currentMode2 != null) {
                ShootingModeType it = currentMode2;
                currentType = it;
                // targetNodeId is reused to hold the current mode's name for the log; the original
                // id was already appended above, before this reassignment.
                targetNodeId = it.name();
            } else {
                currentType = currentMode;
                targetNodeId = null;
            }
            // Logs each mode as its name and numeric value; with no current mode both parts print
            // null.
            logger.navigationInfo(append.append(targetNodeId).append(" (").append(currentType != null ? Integer.valueOf(currentType.getValue()) : null).append("), 需要模式=").append(targetType.name()).append(" (").append(targetType.getValue()).append(')').toString());
        }
        return z;
    }

    /**
     * 优化导航路径：已处于目标模式时去除不必要的模式切换步骤
     *
     * @param nodePath     原始节点路径
     * @param targetNodeId 目标节点ID
     * @return 优化后的节点路径，去除不必要的模式切换步骤
     */
    public final List optimizePath(List nodePath, String targetNodeId) {
        Intrinsics.checkNotNullParameter(nodePath, "nodePath");
        Intrinsics.checkNotNullParameter(targetNodeId, "targetNodeId");
        // Targets in neither id set get back the same list object, not a copy.
        if (!isDeepSkyNode(targetNodeId) && !isSunMoonNode(targetNodeId)) {
            return nodePath;
        }
        ShootingModeType currentMode = getCurrentShootingType();
        ShootingModeType targetMode = getShootingTypeForNode(targetNodeId);
        // The path is trimmed only when the modes match; a mismatch, including a null current
        // mode, returns the original path.
        if (currentMode == targetMode) {
            VaLogger logger = VaLogger.INSTANCE;
            StringBuilder append = new StringBuilder().append("路径优化：已在目标模式: 当前模式=");
            String name = null;
            ShootingModeType currentMode2 = currentMode;
            StringBuilder append2 = append.append(currentMode2 != null ? currentMode2.name() : null).append(", 目标模式=");
            ShootingModeType targetMode2 = targetMode;
            if (targetMode2 != null) {
                ShootingModeType it = targetMode2;
                currentMode = it;
                name = it.name();
            } else {
                currentMode = targetMode;
                name = null;
            }
            logger.navigationInfo(append2.append(name).append(", 原始路径=").append(nodePath.size()).append(" 步").toString());
            // Both branches return the filtered list, which is a new list even when nothing was
            // removed; the size check only decides whether the saving is logged.
            List optimized = removeRedundantSteps(nodePath, targetNodeId);
            if (optimized.size() < nodePath.size()) {
                VaLogger.INSTANCE.navigationInfo("优化后路径: " + optimized.size() + " 步 (节省 " + (nodePath.size() - optimized.size()) + " 步)");
                return optimized;
            }
            return optimized;
        }
        return nodePath;
    }

    /**
     * 移除冗余的模式切换步骤
     *
     * @param path         原始路径
     * @param targetNodeId 目标节点ID
     * @return 移除冗余后的路径
     */
    public final List removeRedundantSteps(List path, String targetNodeId) {
        ArrayList result = new ArrayList();
        int size = path.size();
        // Turns true at the first capture node, after which the three mode-switch ids are dropped
        // wherever they appear. Example: capture, capture_mode_scene, capture_mode_deepsky,
        // capture_deep_sky_skip, capture becomes capture, capture; mode pages before any capture
        // are kept.
        boolean insideModeSection = false;
        for (int i = 0; i < size; i++) {
            PageNode node = (PageNode) path.get(i);
            if (insideModeSection && (Intrinsics.areEqual(node.getId(), "capture_mode_scene") || Intrinsics.areEqual(node.getId(), "capture_mode_deepsky") || Intrinsics.areEqual(node.getId(), "capture_deep_sky_skip"))) {
                VaLogger.INSTANCE.navigationDebug("  跳过模式切换步骤: " + node.getId());
            } else {
                // Capture nodes themselves are always kept, repeats included.
                result.add(node);
                if (Intrinsics.areEqual(node.getId(), "capture")) {
                    insideModeSection = true;
                }
            }
        }
        return result;
    }

    public final boolean isDeepSkyNode(String targetNodeId) {
        Intrinsics.checkNotNullParameter(targetNodeId, "targetNodeId");
        // Exact, case-sensitive match against the fixed deep-sky id set.
        return DEEP_SKY_NODE_IDS.contains(targetNodeId);
    }

    public final boolean isSunMoonNode(String targetNodeId) {
        Intrinsics.checkNotNullParameter(targetNodeId, "targetNodeId");
        // SUN_MOON_NODE_IDS is empty, so this returns false for every id.
        return SUN_MOON_NODE_IDS.contains(targetNodeId);
    }
}
