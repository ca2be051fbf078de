package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class PathPlanner {
    public static final PathPlanner INSTANCE = new PathPlanner();

    public final List<NavNode> findPath(String startNodeId, String endNodeId, Map<String, NavNode> allNodes) {
        NavNode start;
        // Start equals end: a one-node path, or an empty list if the id is not in the map.
        if (Intrinsics.areEqual(startNodeId, endNodeId)) {
            VaLogger.INSTANCE.navigationDebug("  起点等于终点，返回单节点路径: " + startNodeId);
            NavNode entry = allNodes.get(startNodeId);
            if (entry == null) {
                return CollectionsKt.emptyList();
            }
            return CollectionsKt.of(entry);
        }
        NavNode startNode = allNodes.get(startNodeId);
        NavNode endNode = allNodes.get(endNodeId);
        // Shortcut for an activity node to its own direct child in the same activity: the result
        // holds only the end node, so it does not begin at the start node.
        if (startNode != null && endNode != null && startNode.getType() == NodeType.ACTIVITY && Intrinsics.areEqual(endNode.getParentId(), startNodeId)) {
            Object startActivity = startNode.getActivityClass();
            Object endActivity = endNode.getActivityClass();
            if (Intrinsics.areEqual(startActivity, endActivity)) {
                VaLogger vaLogger = VaLogger.INSTANCE;
                vaLogger.navigationDebug("✓ 同Activity内导航优化: " + startNodeId + " → " + endNodeId);
                vaLogger.navigationDebug("  直接返回目标节点，跳过父Activity节点");
                return CollectionsKt.of(endNode);
            }
        }
        // Breadth-first search over parent, child and sibling-root links
        ArrayQueue queue = new ArrayQueue();
        // Start id not in the map: there is no path.
        NavNode start2 = allNodes.get(startNodeId);
        if (start2 != null) {
            start = start2;
        } else {
            return CollectionsKt.emptyList();
        }
        queue.add(CollectionsKt.of(start));
        Set visited = new LinkedHashSet();
        visited.add(startNodeId);
        // Each queue entry is a whole path from the start node. Ids are marked visited when
        // enqueued, not when dequeued, so each node is queued at most once and the first path to
        // reach the end has the fewest hops.
        while (!queue.isEmpty()) {
            List currentPath = (List) queue.removeFirst();
            NavNode currentNode = (NavNode) CollectionsKt.last(currentPath);
            if (Intrinsics.areEqual(currentNode.getId(), endNodeId)) {
                return currentPath;
            }
            List neighbors = new ArrayList();
            String parentId = currentNode.getParentId();
            if (parentId != null) {
                NavNode parent = allNodes.get(parentId);
                if (parent != null) {
                    NavNode navNode = parent;
                    neighbors.add(navNode);
                }
            }
            // Children are found by scanning every node on each expansion, so the search costs
            // about n² parent-id checks for n nodes.
            Iterable nodes = allNodes.values();
            ArrayList children = new ArrayList();
            for (Object element : nodes) {
                if (Intrinsics.areEqual(((NavNode) element).getParentId(), currentNode.getId())) {
                    children.add(element);
                }
            }
            Iterator childIterator = children.iterator();
            while (childIterator.hasNext()) {
                NavNode child = (NavNode) childIterator.next();
                neighbors.add(child);
            }
            // Root nodes are all linked to one another, so the search can move between top-level
            // screens without a shared parent.
            if (currentNode.getParentId() == null) {
                Iterable allValues = allNodes.values();
                ArrayList otherRoots = new ArrayList();
                for (Object element : allValues) {
                    NavNode candidate = (NavNode) element;
                    if (candidate.getParentId() == null && !Intrinsics.areEqual(candidate.getId(), currentNode.getId())) {
                        otherRoots.add(element);
                    }
                }
                Iterator rootIterator = otherRoots.iterator();
                while (rootIterator.hasNext()) {
                    NavNode root = (NavNode) rootIterator.next();
                    neighbors.add(root);
                }
            }
            // Neighbour order decides which of several equally short paths wins: parent first,
            // then children in map iteration order, then other roots.
            Iterator neighborIterator = neighbors.iterator();
            while (neighborIterator.hasNext()) {
                NavNode neighbor = (NavNode) neighborIterator.next();
                if (!visited.contains(neighbor.getId())) {
                    visited.add(neighbor.getId());
                    queue.add(CollectionsKt.plus(currentPath, neighbor));
                }
            }
        }
        // The end node cannot be reached from the start node.
        return CollectionsKt.emptyList();
    }

    /**
     * With no click target, view id 0 is used.
     */
    public final NavAction buildForwardAction(NavNode node) {
        ViewIdentifier clickTarget = node.getClickTarget();
        if (clickTarget == null) {
            clickTarget = ViewIdentifier.factory.byId(0);
        }
        return new NavAction.NavigateAction(clickTarget, true, false, 2000L);
    }

    /**
     * Both nodes are ignored; every backward step targets android.R.id.content.
     */
    public final NavAction buildContentRootAction(NavNode current, NavNode next) {
        return new NavAction.ContentRootAction(ViewIdentifier.factory.byId(android.R.id.content));
    }

    /**
     * Turns a node path into steps. An empty path gives no steps. A one-node path gives a single
     * step only when that node is the target. Otherwise each consecutive pair adds one main step,
     * with optional dialog, pre-action, wait and switch steps around it.
     */
    public final List<NavStep> buildSteps(List<NavNode> path, NavNode targetNode, Map<String, NavNode> allNodes) {
        NavAction action;
        ViewIdentifier clickTarget;
        String from;
        String to;
        String label;
        List<NavStep> steps = new ArrayList<>();
        // The same-activity shortcut in findPath can also give a one-node path that is the target
        // node.
        if (path.size() == 1 && Intrinsics.areEqual(path.get(0).getId(), targetNode.getId())) {
            VaLogger.INSTANCE.navigationDebug("  起点等于终点，添加高亮步骤");
            NavNode source = path.get(0);
            clickTarget = source.getClickTarget();
            if (clickTarget == null) {
                clickTarget = ViewIdentifier.factory.byId(0);
            }
            from = source.getId();
            to = source.getId();
            label = source.getDescription();
            NavAction.NavigateAction highlightAction = new NavAction.NavigateAction(clickTarget, true, true, 2000L);
            StepDirection highlightDirection = StepDirection.FORWARD;
            steps.add(new NavStep(from, to, label, highlightAction, highlightDirection));
            return steps;
        }
        int lastIndex = path.size() - 1;
        int i = 0;
        while (i < lastIndex) {
            NavNode current = path.get(i);
            NavNode next = path.get(i + 1);
            StepDirection direction;
            if (isBackwardTransition(current, next, allNodes)) {
                direction = StepDirection.BACKWARD;
            } else if (current.getParentId() != null || next.getParentId() != null || !Intrinsics.areEqual(current.getActivityClass(), "com.belrorel.dwarflab.ui.activity.atlas.AtlasActivity") || Intrinsics.areEqual(next.getActivityClass(), "com.belrorel.dwarflab.ui.activity.atlas.AtlasActivity")) {
                if (current.getParentId() != null || next.getParentId() != null || !Intrinsics.areEqual(current.getActivityClass(), "com.belrorel.dwarflab.ui.webview.NavActivity") || Intrinsics.areEqual(next.getActivityClass(), "com.belrorel.dwarflab.ui.webview.NavActivity")) {
                    if (current.getParentId() != null || next.getParentId() != null) {
                        direction = StepDirection.FORWARD;
                    } else {
                        direction = StepDirection.SWITCH;
                    }
                } else {
                    direction = StepDirection.BACKWARD;
                }
            } else {
                direction = StepDirection.BACKWARD;
            }
            // Entering a dialog item from its parent first needs a step that clicks the parent to
            // open the dialog. This step is skipped when the previous step already ended on the
            // parent, so the dialog is not opened twice.
            if (next.getType() == NodeType.DIALOG_ITEM && Intrinsics.areEqual(next.getParentId(), current.getId())) {
                NavStep lastStep = (NavStep) CollectionsKt.lastOrNull(steps);
                if (lastStep == null || !Intrinsics.areEqual(lastStep.getTo(), current.getId())) {
                    clickTarget = current.getClickTarget();
                    if (clickTarget == null) {
                        clickTarget = ViewIdentifier.factory.byId(0);
                    }
                    from = current.getId();
                    to = current.getId();
                    label = current.getDescription();
                    NavAction.NavigateAction openDialogAction = new NavAction.NavigateAction(clickTarget, true, false, 2000L);
                    StepDirection openDialogDirection = StepDirection.FORWARD;
                    steps.add(new NavStep(from, to, label, openDialogAction, openDialogDirection));
                    VaLogger.INSTANCE.navigationDebug("  添加打开对话框步骤: " + current.getId() + " → 打开对话框");
                } else {
                    VaLogger.INSTANCE.navigationDebug("  跳过打开对话框步骤: " + current.getId() + " 已在前一步骤中点击");
                }
            }
            // Pre-actions run only before FORWARD steps and are added ahead of the main step, in
            // list order.
            if (direction == StepDirection.FORWARD && (true ^ next.getPreActions().isEmpty())) {
                List<NavAction> preActions = next.getPreActions();
                Iterator<NavAction> preActionIterator = preActions.iterator();
                while (preActionIterator.hasNext()) {
                    NavAction preAction = preActionIterator.next();
                    String preFrom = current.getId();
                    String preTo = next.getId();
                    String preLabel = preAction instanceof NavAction.ScrollToTopAction ? "滚动列表到顶部" : "前置准备";
                    StepDirection preDirection = StepDirection.FORWARD;
                    steps.add(new NavStep(preFrom, preTo, preLabel, preAction, preDirection));
                    VaLogger.INSTANCE.navigationDebug("  插入前置动作步骤: " + preAction.getClass().getSimpleName() + " (for " + next.getId() + ")");
                }
            }
            switch (direction) {
                case FORWARD:
                    action = buildForwardAction(next);
                    break;
                case BACKWARD:
                    action = buildContentRootAction(current, next);
                    break;
                case SWITCH:
                    action = resolveSwitchAction(next);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            String stepFrom = current.getId();
            to = next.getId();
            label = next.getDescription();
            steps.add(new NavStep(stepFrom, to, label, action, direction));
            // The wait step comes after the step that triggers the launch, and only when the
            // activity actually changes.
            if (next.getWaitForActivity() && !Intrinsics.areEqual(next.getActivityClass(), current.getActivityClass())) {
                String activityClass = next.getActivityClass();
                String activityName = activityClass != null ? StringsKt.substringAfterLast(activityClass, '.', activityClass) : null;
                if (activityName == null) {
                    activityName = "Unknown";
                }
                String waitFrom = next.getId();
                String waitTo = next.getId();
                String waitLabel = "等待" + activityName + "启动";
                String targetActivityClass = next.getActivityClass();
                Intrinsics.checkNotNull(targetActivityClass);
                NavAction.WaitForLaunchAction waitAction = new NavAction.WaitForLaunchAction(targetActivityClass, 3000L);
                steps.add(new NavStep(waitFrom, waitTo, waitLabel, waitAction, direction));
            }
            // Going BACKWARD to the main-activity root adds a SWITCH step afterwards. It is only
            // added when the registry has a view id for that node.
            if (direction == StepDirection.BACKWARD && !Intrinsics.areEqual(current.getActivityClass(), next.getActivityClass()) && next.getParentId() == null && Intrinsics.areEqual(next.getActivityClass(), "com.belrorel.dwarflab.ui.activity.main.MainActivity")) {
                NavAction switchAction = resolveSwitchAction(next);
                if (!(switchAction instanceof NavAction.NoAction)) {
                    String switchFrom = next.getId();
                    String switchTo = next.getId();
                    String switchLabel = next.getDescription();
                    StepDirection switchDirection = StepDirection.SWITCH;
                    steps.add(new NavStep(switchFrom, switchTo, switchLabel, switchAction, switchDirection));
                }
            }
            i++;
        }
        return steps;
    }

    /**
     * NoAction when the registry has no view id for the node.
     */
    public final NavAction resolveSwitchAction(NavNode target) {
        Integer resId = NavigationRegistry.INSTANCE.resIdForNodeId(target.getId());
        if (resId != null) {
            int resId2 = resId.intValue();
            return new NavAction.NavigateAction(ViewIdentifier.factory.byId(resId2), true, false, 2000L);
        }
        return NavAction.NoAction.INSTANCE;
    }

    /**
     * Every failure (no target, unknown current node, no route) returns a result with an empty
     * step list. When no target is found, the keyword stands in the target id slot.
     */
    public final PathResult computePath(String currentNodeId, String targetKeyword, Map<String, NavNode> graph) {
        VaLogger logger = VaLogger.INSTANCE;
        logger.navigationDebug("开始计算路径:");
        logger.navigationDebug("  当前节点: " + currentNodeId);
        logger.navigationDebug("  目标关键词: " + targetKeyword);
        NavNode targetNode = findNode(targetKeyword, graph);
        if (targetNode == null) {
            VaLogger.INSTANCE.navigationWarn("未找到目标节点: " + targetKeyword);
            return new PathResult(currentNodeId, targetKeyword, CollectionsKt.emptyList());
        }
        NavNode currentNode = graph.get(currentNodeId);
        if (currentNode == null) {
            VaLogger.INSTANCE.navigationWarn("当前节点不存在: " + currentNodeId);
            return new PathResult(currentNodeId, targetNode.getId(), CollectionsKt.emptyList());
        }
        VaLogger.INSTANCE.navigationDebug("  当前节点: " + currentNode.getName());
        VaLogger.INSTANCE.navigationDebug("  目标节点: " + targetNode.getName());
        VaLogger.INSTANCE.navigationDebug("  当前Activity: " + currentNode.getActivityClass());
        VaLogger.INSTANCE.navigationDebug("  目标Activity: " + targetNode.getActivityClass());
        boolean crossActivity = !Intrinsics.areEqual(currentNode.getActivityClass(), targetNode.getActivityClass());
        VaLogger.INSTANCE.navigationDebug("  跨Activity: " + crossActivity + ", 当前是根节点: " + (currentNode.getParentId() == null) + ", 目标是根节点: " + (targetNode.getParentId() == null));
        List<NavNode> path = findPath(currentNodeId, targetNode.getId(), graph);
        if (path.isEmpty()) {
            VaLogger.INSTANCE.navigationWarn("无法找到路径");
            return new PathResult(currentNodeId, targetNode.getId(), CollectionsKt.emptyList());
        }
        ShootingModeSwitcher switcher = ShootingModeSwitcher.INSTANCE;
        if (switcher.needsModeSwitch(targetNode.getId())) {
            VaLogger.INSTANCE.navigationDebug("🎯 目标需要特定拍摄模式，检查当前模式...");
            List modeSwitchPath = switcher.planSwitchPath(currentNodeId, targetNode.getId(), graph);
            // An empty switch path means no mode change is needed, so the path is only shortened.
            if (modeSwitchPath.isEmpty()) {
                List optimizedPath = switcher.optimizePath(path, targetNode.getId());
                if (optimizedPath.size() < path.size()) {
                    VaLogger.INSTANCE.navigationDebug("✓ 路径已优化（已在目标模式）: " + optimizedPath.size() + " 步");
                }
                path = optimizedPath;
            } else {
                path = mergeModeSwitchPath(path, modeSwitchPath, currentNodeId, graph);
                VaLogger.INSTANCE.navigationDebug("✓ 已插入模式切换步骤，总路径: " + path.size() + " 步");
            }
        }
        List steps = buildSteps(path, targetNode, graph);
        VaLogger.INSTANCE.navigationDebug("✓ 找到路径，共 " + steps.size() + " 步");
        int index = 0;
        Iterator stepIterator = steps.iterator();
        while (stepIterator.hasNext()) {
            Object item = stepIterator.next();
            int nextIndex = index + 1;
            // Guards against the int counter wrapping past Integer.MAX_VALUE.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            NavStep step = (NavStep) item;
            VaLogger.INSTANCE.navigationDebug("  " + (index + 1) + ". " + step.getLabel());
            index = nextIndex;
        }
        return new PathResult(currentNodeId, targetNode.getId(), steps);
    }

    /**
     * Order of lookup: exact id, then the first name that matches ignoring case, then the first
     * description that matches ignoring case, then the partial-match pass. Returns null when
     * nothing matches.
     */
    public final NavNode findNode(String keyword, Map<String, NavNode> allNodes) {
        if (allNodes.containsKey(keyword)) {
            return allNodes.get(keyword);
        }
        NavNode nameMatch = null;
        Iterator<NavNode> nameIterator = allNodes.values().iterator();
        while (true) {
            if (!nameIterator.hasNext()) {
                break;
            }
            NavNode element = nameIterator.next();
            if (StringsKt.equals(element.getName(), keyword, true)) {
                nameMatch = element;
                break;
            }
        }
        NavNode exactNameMatch = nameMatch;
        if (exactNameMatch != null) {
            VaLogger.INSTANCE.navigationDebug("  找到完全匹配name的节点: " + exactNameMatch.getId() + " (" + exactNameMatch.getName() + ")");
            return exactNameMatch;
        }
        NavNode descriptionMatch = null;
        Iterator<NavNode> descriptionIterator = allNodes.values().iterator();
        while (true) {
            if (!descriptionIterator.hasNext()) {
                break;
            }
            NavNode element = descriptionIterator.next();
            if (StringsKt.equals(element.getDescription(), keyword, true)) {
                descriptionMatch = element;
                break;
            }
        }
        NavNode exactDescMatch = descriptionMatch;
        if (exactDescMatch != null) {
            VaLogger.INSTANCE.navigationDebug("  找到完全匹配description的节点: " + exactDescMatch.getId() + " (" + exactDescMatch.getDescription() + ")");
            return exactDescMatch;
        }
        Iterable nameCandidates = allNodes.values();
        Collection partialNameMatches = new ArrayList();
        for (Object element : nameCandidates) {
            NavNode node = (NavNode) element;
            String name = node.getName();
            if (StringsKt.contains(name, keyword, true)) {
                partialNameMatches.add(element);
            }
        }
        Iterable descriptionCandidates = allNodes.values();
        Collection partialDescriptionMatches = new ArrayList();
        for (Object element : descriptionCandidates) {
            NavNode node = (NavNode) element;
            String description = node.getDescription();
            if (StringsKt.contains(description, keyword, true)) {
                partialDescriptionMatches.add(element);
            }
        }
        // Name matches come before description matches, and duplicates are removed by id, so ties
        // among roots or depths go to the earlier entry.
        Iterable matches = (Iterable) CollectionsKt.plus(partialNameMatches, partialDescriptionMatches);
        Set seen = new HashSet();
        List<NavNode> distinctMatches = new ArrayList<>();
        for (Object element : matches) {
            NavNode node = (NavNode) element;
            if (seen.add(node.getId())) {
                distinctMatches.add(node);
            }
        }
        if (distinctMatches.isEmpty()) {
            return null;
        }
        if (distinctMatches.size() == 1) {
            return (NavNode) CollectionsKt.first(distinctMatches);
        }
        VaLogger.INSTANCE.navigationDebug("  找到 " + distinctMatches.size() + " 个模糊匹配的节点，应用优先级规则...");
        List<NavNode> nameContainsMatches = new ArrayList<>();
        for (NavNode node : distinctMatches) {
            String name = node.getName();
            if (StringsKt.contains(name, keyword, true)) {
                nameContainsMatches.add(node);
            }
        }
        // The name rule decides only when exactly one node qualifies. Otherwise roots are
        // considered, then depth.
        if (nameContainsMatches.size() == 1) {
            VaLogger.INSTANCE.navigationDebug("    ✓ 选择name中包含关键词的节点: " + ((NavNode) CollectionsKt.first(nameContainsMatches)).getId());
            return (NavNode) CollectionsKt.first(nameContainsMatches);
        }
        List<NavNode> rootNodes = new ArrayList<>();
        for (NavNode node : distinctMatches) {
            if (node.getParentId() == null) {
                rootNodes.add(node);
            }
        }
        if (!rootNodes.isEmpty()) {
            // Prefer the root node with the shortest name
            Iterator<NavNode> rootIterator = rootNodes.iterator();
            NavNode shortest;
            if (!rootIterator.hasNext()) {
                shortest = null;
            } else {
                shortest = rootIterator.next();
                if (rootIterator.hasNext()) {
                    int shortestLength = shortest.getName().length();
                    do {
                        NavNode candidate = rootIterator.next();
                        int length = candidate.getName().length();
                        // A strict comparison keeps the first root on equal name lengths.
                        if (shortestLength > length) {
                            shortestLength = length;
                            shortest = candidate;
                        }
                    } while (rootIterator.hasNext());
                }
            }
            NavNode selected = shortest;
            VaLogger.INSTANCE.navigationDebug("    ✓ 选择根节点: " + (selected != null ? selected.getId() : null) + " (parentId=null)");
            return selected;
        }
        List<ValuePair> nodeDepths = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(distinctMatches, 10));
        for (NavNode node : distinctMatches) {
            // Depth counts parent hops. A missing parent stops the walk but its hop still counts:
            // node → parent p → missing q gives depth 2.
            int depth = 0;
            NavNode current = node;
            while (current.getParentId() != null) {
                depth++;
                current = allNodes.get(current.getParentId());
                if (current == null) {
                    break;
                }
            }
            nodeDepths.add(new ValuePair(node, Integer.valueOf(depth)));
        }
        Iterator<ValuePair> depthIterator = nodeDepths.iterator();
        ValuePair shallowest;
        if (!depthIterator.hasNext()) {
            shallowest = null;
        } else {
            shallowest = depthIterator.next();
            if (depthIterator.hasNext()) {
                int minDepth = ((Number) shallowest.getSecond()).intValue();
                do {
                    ValuePair candidate = depthIterator.next();
                    int candidateDepth = ((Number) candidate.getSecond()).intValue();
                    // A strict comparison keeps the first node on equal depths.
                    if (minDepth > candidateDepth) {
                        minDepth = candidateDepth;
                        shallowest = candidate;
                    }
                } while (depthIterator.hasNext());
            }
        }
        VaLogger logger = VaLogger.INSTANCE;
        NavNode shallowestNode;
        String selectedId;
        if (shallowest != null && (shallowestNode = (NavNode) shallowest.getFirst()) != null) {
            selectedId = shallowestNode.getId();
        } else {
            selectedId = null;
        }
        Object depthValue = shallowest != null ? (Integer) shallowest.getSecond() : null;
        logger.navigationDebug(new StringBuilder().append("    ✓ 选择层级最浅的节点: ").append(selectedId).append(" (depth=").append(depthValue).append(")").toString());
        return shallowest != null ? (NavNode) shallowest.getFirst() : null;
    }

    /**
     * True when next is an ancestor of current, or when some ancestor has an activity different
     * from current's that matches next's. Walking stops at a root or a missing parent, and it
     * assumes parent links do not form a cycle.
     */
    public final boolean isBackwardTransition(NavNode current, NavNode next, Map<String, NavNode> allNodes) {
        NavNode ancestor = current;
        while (ancestor.getParentId() != null) {
            ancestor = allNodes.get(ancestor.getParentId());
            if (ancestor == null) {
                break;
            }
            if (Intrinsics.areEqual(ancestor.getId(), next.getId())) {
                return true;
            }
            if (!Intrinsics.areEqual(ancestor.getActivityClass(), current.getActivityClass()) && Intrinsics.areEqual(ancestor.getActivityClass(), next.getActivityClass())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes through the "capture" node: from the current node to capture, then the mode-switch
     * path, then from capture to the original path's end. If the map has no capture node or the
     * original path is empty, the final leg is left out.
     */
    public final List<NavNode> mergeModeSwitchPath(List<NavNode> originalPath, List<NavNode> switchPath, String currentNodeId, Map<String, NavNode> allNodes) {
        List<NavNode> list;
        VaLogger logger = VaLogger.INSTANCE;
        logger.navigationDebug("🔄 合并模式切换路径");
        logger.navigationDebug("  原始路径: " + originalPath.size() + " 步");
        logger.navigationDebug("  模式切换路径: " + switchPath.size() + " 步");
        List merged = new ArrayList();
        // Already on capture: no route to it is needed.
        if (!Intrinsics.areEqual(currentNodeId, "capture")) {
            merged.addAll(CollectionsKt.drop(findPath(currentNodeId, "capture", allNodes), 1));
        }
        merged.addAll(CollectionsKt.drop(switchPath, 1));
        if (allNodes.get("capture") != null && !originalPath.isEmpty()) {
            String lastNodeId = ((NavNode) CollectionsKt.last(originalPath)).getId();
            merged.addAll(findPath("capture", lastNodeId, allNodes));
        }
        list = merged;
        VaLogger.INSTANCE.navigationDebug("✓ 合并后路径: " + list.size() + " 步");
        int index = 0;
        Iterator nodeIterator = list.iterator();
        while (nodeIterator.hasNext()) {
            Object item = nodeIterator.next();
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            NavNode node = (NavNode) item;
            VaLogger.INSTANCE.navigationDebug("  " + (index + 1) + ". " + node.getId() + " (" + node.getName() + ")");
            index = nextIndex;
        }
        return list;
    }
}
