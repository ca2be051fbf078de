/*
 * Plans navigation through a graph of page nodes that the caller passes in as a map keyed by node
 * id. computePath resolves a keyword to a target with findNode and finds a node route with the
 * breadth-first findPath. When the target needs a shooting mode, it may shorten that route or
 * splice in a mode-switch detour through mergeModeSwitchPath. buildSteps then turns each pair of
 * consecutive nodes into NavStep entries whose UIActions come from buildForwardAction,
 * buildContentRootAction or resolveSwitchAction. No state is kept between calls, so any order of
 * calls gives the same results for the same map.
 */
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
    /**
     * Shared stateless instance; every method works only on its arguments and the registries it
     * calls.
     */
    public static final PathPlanner INSTANCE = new PathPlanner();

    /**
     * Returns the nodes from start to end inclusive, or an empty list when the start is absent or
     * the end cannot be reached. Edges run to the parent, to every child and, for root nodes, to
     * every other root. Breadth-first order makes the result shortest in hops, and ties go to
     * whichever neighbour was queued first: parent, then children, then other roots.
     */
    public final List<PageNode> findPath(String startNodeId, String endNodeId, Map<String, PageNode> allNodes) {
        PageNode start;
        // Identical ids skip the search: the result is a one-node list when the id exists,
        // otherwise empty.
        if (Intrinsics.areEqual(startNodeId, endNodeId)) {
            VaLogger.INSTANCE.navigationDebug("  起点等于终点，返回单节点路径: " + startNodeId);
            PageNode entry = allNodes.get(startNodeId);
            if (entry == null) {
                return CollectionsKt.emptyList();
            }
            return CollectionsKt.listOf(entry);
        }
        PageNode startNode = allNodes.get(startNodeId);
        PageNode endNode = allNodes.get(endNodeId);
        // Shortcut for moving into a direct child that lives in the same activity as an ACTIVITY
        // start node. The path omits the start: with start A and end B, whose parent is A and
        // whose activity class equals A's, the result is just [B]. buildSteps then sees a one-node
        // path.
        if (startNode != null && endNode != null && startNode.getNodeType() == NodeType.ACTIVITY && Intrinsics.areEqual(endNode.getParentId(), startNodeId)) {
            Object startActivity = startNode.getActivityClassName();
            Object endActivity = endNode.getActivityClassName();
            if (Intrinsics.areEqual(startActivity, endActivity)) {
                VaLogger vaLogger = VaLogger.INSTANCE;
                vaLogger.navigationDebug("✓ 同Activity内导航优化: " + startNodeId + " → " + endNodeId);
                vaLogger.navigationDebug("  直接返回目标节点，跳过父Activity节点");
                return CollectionsKt.listOf(endNode);
            }
        }
        // Breadth-first search over parent, child and sibling-root links
        kotlin.collections.ArrayDeque queue = new kotlin.collections.ArrayDeque();
        // A missing start gives an empty path, even if the end id exists.
        PageNode start2 = allNodes.get(startNodeId);
        if (start2 != null) {
            start = start2;
        } else {
            return CollectionsKt.emptyList();
        }
        // The queue holds whole paths rather than single nodes, so the winning path can be
        // returned as is; each enqueue builds a new list one node longer.
        queue.add(CollectionsKt.listOf(start));
        // Ids are marked visited when queued, not when dequeued. Each node therefore enters the
        // queue at most once, which keeps the search finite even though parent and child links
        // point both ways.
        Set visited = new LinkedHashSet();
        visited.add(startNodeId);
        while (!queue.isEmpty()) {
            List currentPath = (List) queue.removeFirst();
            PageNode currentNode = (PageNode) CollectionsKt.last(currentPath);
            // The goal test happens at dequeue, so the end node is returned with the first, and
            // thus shortest, path that reached it.
            if (Intrinsics.areEqual(currentNode.getId(), endNodeId)) {
                return currentPath;
            }
            List neighbors = new ArrayList();
            String parentId = currentNode.getParentId();
            // A parent id that names no node in the map adds no neighbour.
            if (parentId != null) {
                PageNode parent = allNodes.get(parentId);
                if (parent != null) {
                    PageNode navNode = parent;
                    neighbors.add(navNode);
                }
            }
            // Children are found by scanning every node on each expansion, so an expansion costs
            // time in proportion to the map size.
            Iterable nodes = allNodes.values();
            ArrayList children = new ArrayList();
            for (Object element : nodes) {
                if (Intrinsics.areEqual(((PageNode) element).getParentId(), currentNode.getId())) {
                    children.add(element);
                }
            }
            Iterator childIterator = children.iterator();
            while (childIterator.hasNext()) {
                PageNode child = (PageNode) childIterator.next();
                neighbors.add(child);
            }
            // Root nodes form a complete mesh: from root R1 with other roots R2 and R3, both R2
            // and R3 are one hop away.
            if (currentNode.getParentId() == null) {
                Iterable allValues = allNodes.values();
                ArrayList otherRoots = new ArrayList();
                for (Object element : allValues) {
                    PageNode candidate = (PageNode) element;
                    if (candidate.getParentId() == null && !Intrinsics.areEqual(candidate.getId(), currentNode.getId())) {
                        otherRoots.add(element);
                    }
                }
                Iterator rootIterator = otherRoots.iterator();
                while (rootIterator.hasNext()) {
                    PageNode root = (PageNode) rootIterator.next();
                    neighbors.add(root);
                }
            }
            Iterator neighborIterator = neighbors.iterator();
            while (neighborIterator.hasNext()) {
                PageNode neighbor = (PageNode) neighborIterator.next();
                // A node that appears twice among the neighbours, or was queued from an earlier
                // path, is skipped here.
                if (!visited.contains(neighbor.getId())) {
                    visited.add(neighbor.getId());
                    queue.add(CollectionsKt.plus(currentPath, neighbor));
                }
            }
        }
        // The queue ran dry without dequeuing the end id, so the end is unreachable.
        return CollectionsKt.emptyList();
    }

    /**
     * Clicks the node's entry view, falling back to view id 0 when the node has none.
     */
    public final UIAction buildForwardAction(PageNode node) {
        ViewIdentifier clickTarget = node.getEntryView();
        if (clickTarget == null) {
            clickTarget = ViewIdentifier.ViewIdentifierFactory.forViewId(0);
        }
        return new UIAction.NavigateAction(clickTarget, true, false, 2000L);
    }

    /**
     * Targets the standard android.R.id.content view.
     */
    public final UIAction buildContentRootAction(PageNode current, PageNode next) {
        return new UIAction.ContentRootAction(ViewIdentifier.ViewIdentifierFactory.forViewId(android.R.id.content));
    }

    /**
     * Converts a node path into executable steps. For each consecutive pair it chooses a direction
     * and may add an open-dialog step and pre-entry steps. It then adds the main move, and may add
     * a launch wait and a tab switch after it. An empty path gives lastIndex -1, so the loop does
     * not run and the result is empty.
     */
    public final List<NavStep> buildSteps(List<PageNode> path, PageNode targetNode, Map<String, PageNode> allNodes) {
        UIAction action;
        ViewIdentifier clickTarget;
        String from;
        String to;
        String label;
        List<NavStep> steps = new ArrayList<>();
        // A one-node path on the target yields a single highlight step from the node to itself. It
        // differs from the forward click only by a true third flag. A one-node path that is not
        // the target falls through to the loop and produces no steps.
        if (path.size() == 1 && Intrinsics.areEqual(path.get(0).getId(), targetNode.getId())) {
            VaLogger.INSTANCE.navigationDebug("  起点等于终点，添加高亮步骤");
            PageNode source = path.get(0);
            clickTarget = source.getEntryView();
            if (clickTarget == null) {
                clickTarget = ViewIdentifier.ViewIdentifierFactory.forViewId(0);
            }
            from = source.getId();
            to = source.getId();
            label = source.getDescription();
            UIAction.NavigateAction highlightAction = new UIAction.NavigateAction(clickTarget, true, true, 2000L);
            StepDirection highlightDirection = StepDirection.FORWARD;
            steps.add(new NavStep(from, to, label, highlightAction, highlightDirection));
            return steps;
        }
        int lastIndex = path.size() - 1;
        int i = 0;
        while (i < lastIndex) {
            PageNode current = path.get(i);
            PageNode next = path.get(i + 1);
            StepDirection direction;
            // Direction rules, in order. BACKWARD if next is an ancestor of current or encloses it
            // by activity. Otherwise, when both are roots, BACKWARD if current is in AtlasActivity
            // or NavActivity and next is not. Both roots in any other case gives SWITCH. FORWARD
            // whenever either node has a parent.
            if (isBackwardTransition(current, next, allNodes)) {
                direction = StepDirection.BACKWARD;
            } else if (current.getParentId() != null || next.getParentId() != null || !Intrinsics.areEqual(current.getActivityClassName(), "com.belrorel.dwarflab.ui.activity.atlas.AtlasActivity") || Intrinsics.areEqual(next.getActivityClassName(), "com.belrorel.dwarflab.ui.activity.atlas.AtlasActivity")) {
                if (current.getParentId() != null || next.getParentId() != null || !Intrinsics.areEqual(current.getActivityClassName(), "com.belrorel.dwarflab.ui.webview.NavActivity") || Intrinsics.areEqual(next.getActivityClassName(), "com.belrorel.dwarflab.ui.webview.NavActivity")) {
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
            // A dialog item can only be reached once its dialog is open, so a self-step first
            // clicks current's entry view. The step is skipped when the previous step already
            // ended on current. For path [A,B,C] with C a dialog item under B, the A→B click
            // counts as the opener; for path [B,C] the extra click is added.
            if (next.getNodeType() == NodeType.DIALOG_ITEM && Intrinsics.areEqual(next.getParentId(), current.getId())) {
                NavStep lastStep = (NavStep) CollectionsKt.lastOrNull(steps);
                if (lastStep == null || !Intrinsics.areEqual(lastStep.getTo(), current.getId())) {
                    clickTarget = current.getEntryView();
                    if (clickTarget == null) {
                        clickTarget = ViewIdentifier.ViewIdentifierFactory.forViewId(0);
                    }
                    from = current.getId();
                    to = current.getId();
                    label = current.getDescription();
                    UIAction.NavigateAction openDialogAction = new UIAction.NavigateAction(clickTarget, true, false, 2000L);
                    StepDirection openDialogDirection = StepDirection.FORWARD;
                    steps.add(new NavStep(from, to, label, openDialogAction, openDialogDirection));
                    VaLogger.INSTANCE.navigationDebug("  添加打开对话框步骤: " + current.getId() + " → 打开对话框");
                } else {
                    VaLogger.INSTANCE.navigationDebug("  跳过打开对话框步骤: " + current.getId() + " 已在前一步骤中点击");
                }
            }
            // Pre-entry actions apply only to FORWARD moves. Each becomes its own step before the
            // main move, labelled "scroll list to top" for a RecyclerSpec and "preparation"
            // otherwise.
            if (direction == StepDirection.FORWARD && (true ^ next.getPreEntryActions().isEmpty())) {
                List<UIAction> preActions = next.getPreEntryActions();
                Iterator<UIAction> preActionIterator = preActions.iterator();
                while (preActionIterator.hasNext()) {
                    UIAction preAction = preActionIterator.next();
                    String preFrom = current.getId();
                    String preTo = next.getId();
                    String preLabel = preAction instanceof ScheduleLayouts.RecyclerSpec ? "滚动列表到顶部" : "前置准备";
                    StepDirection preDirection = StepDirection.FORWARD;
                    steps.add(new NavStep(preFrom, preTo, preLabel, preAction, preDirection));
                    VaLogger.INSTANCE.navigationDebug("  插入前置动作步骤: " + preAction.getClass().getSimpleName() + " (for " + next.getId() + ")");
                }
            }
            // SWITCH uses the registry lookup, which may yield NoAction, so a SWITCH step can
            // carry no click.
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
            // The main move is labelled with the destination's description.
            String stepFrom = current.getId();
            to = next.getId();
            label = next.getDescription();
            steps.add(new NavStep(stepFrom, to, label, action, direction));
            // When next demands an activity switch into a different activity, a 3000 ms wait step
            // follows the move and keeps its direction. The label uses the simple class name:
            // "a.b.FooActivity" gives "FooActivity", a name without dots is used whole, and null
            // gives "Unknown".
            if (next.getRequiresActivitySwitch() && !Intrinsics.areEqual(next.getActivityClassName(), current.getActivityClassName())) {
                String activityClass = next.getActivityClassName();
                String activityName = activityClass != null ? StringsKt.substringAfterLast(activityClass, '.', activityClass) : null;
                if (activityName == null) {
                    activityName = "Unknown";
                }
                String waitFrom = next.getId();
                String waitTo = next.getId();
                String waitLabel = "等待" + activityName + "启动";
                String targetActivityClass = next.getActivityClassName();
                // Next's class can be null here only when current's is not; the call then throws.
                Intrinsics.checkNotNull(targetActivityClass);
                UIAction.WaitForLaunchAction waitAction = new UIAction.WaitForLaunchAction(targetActivityClass, 3000L);
                steps.add(new NavStep(waitFrom, waitTo, waitLabel, waitAction, direction));
            }
            // A backward move that leaves another activity and lands on the MainActivity root also
            // gets a SWITCH step on that root. That step clicks the registry's view for the node
            // and is dropped when the registry has none.
            if (direction == StepDirection.BACKWARD && !Intrinsics.areEqual(current.getActivityClassName(), next.getActivityClassName()) && next.getParentId() == null && Intrinsics.areEqual(next.getActivityClassName(), "com.belrorel.dwarflab.ui.activity.main.MainActivity")) {
                UIAction switchAction = resolveSwitchAction(next);
                if (!(switchAction instanceof UIAction.NoAction)) {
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
     * Looks the node id up in NavigationRegistry and clicks that resource id; no mapping returns
     * the shared NoAction.
     */
    public final UIAction resolveSwitchAction(PageNode target) {
        Integer resId = NavigationRegistry.INSTANCE.resIdForNodeId(target.getId());
        if (resId != null) {
            int resId2 = resId.intValue();
            return new UIAction.NavigateAction(ViewIdentifier.ViewIdentifierFactory.forViewId(resId2), true, false, 2000L);
        }
        return UIAction.NoAction.INSTANCE;
    }

    /**
     * Order: resolve target, check current, search, apply any mode-switch change, then build
     * steps. Each failure returns a PathResult with no steps. Its target field holds the raw
     * keyword when the keyword matched nothing, otherwise the resolved node id.
     */
    public final PathResult computePath(String currentNodeId, String targetKeyword, Map<String, PageNode> graph) {
        VaLogger logger = VaLogger.INSTANCE;
        logger.navigationDebug("开始计算路径:");
        logger.navigationDebug("  当前节点: " + currentNodeId);
        logger.navigationDebug("  目标关键词: " + targetKeyword);
        PageNode targetNode = findNode(targetKeyword, graph);
        if (targetNode == null) {
            VaLogger.INSTANCE.navigationWarn("未找到目标节点: " + targetKeyword);
            return new PathResult(currentNodeId, targetKeyword, CollectionsKt.emptyList());
        }
        PageNode currentNode = graph.get(currentNodeId);
        if (currentNode == null) {
            VaLogger.INSTANCE.navigationWarn("当前节点不存在: " + currentNodeId);
            return new PathResult(currentNodeId, targetNode.getId(), CollectionsKt.emptyList());
        }
        VaLogger.INSTANCE.navigationDebug("  当前节点: " + currentNode.getName());
        VaLogger.INSTANCE.navigationDebug("  目标节点: " + targetNode.getName());
        VaLogger.INSTANCE.navigationDebug("  当前Activity: " + currentNode.getActivityClassName());
        VaLogger.INSTANCE.navigationDebug("  目标Activity: " + targetNode.getActivityClassName());
        // Computed for the log line only; it does not steer the search.
        boolean crossActivity = !Intrinsics.areEqual(currentNode.getActivityClassName(), targetNode.getActivityClassName());
        VaLogger.INSTANCE.navigationDebug("  跨Activity: " + crossActivity + ", 当前是根节点: " + (currentNode.getParentId() == null) + ", 目标是根节点: " + (targetNode.getParentId() == null));
        List<PageNode> path = findPath(currentNodeId, targetNode.getId(), graph);
        if (path.isEmpty()) {
            VaLogger.INSTANCE.navigationWarn("无法找到路径");
            return new PathResult(currentNodeId, targetNode.getId(), CollectionsKt.emptyList());
        }
        ShootingModeSwitcher switcher = ShootingModeSwitcher.INSTANCE;
        // An empty switch plan is taken to mean the device is already in the needed mode, so
        // optimizePath may trim the route. A non-empty plan is spliced in by mergeModeSwitchPath.
        if (switcher.needsModeSwitch(targetNode.getId())) {
            VaLogger.INSTANCE.navigationDebug("🎯 目标需要特定拍摄模式，检查当前模式...");
            List modeSwitchPath = switcher.planSwitchPath(currentNodeId, targetNode.getId(), graph);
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
        // The resolved target is passed so buildSteps can detect the one-node highlight case.
        List steps = buildSteps(path, targetNode, graph);
        VaLogger.INSTANCE.navigationDebug("✓ 找到路径，共 " + steps.size() + " 步");
        // Logs each step numbered from 1.
        int index = 0;
        Iterator stepIterator = steps.iterator();
        while (stepIterator.hasNext()) {
            Object item = stepIterator.next();
            int nextIndex = index + 1;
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
     * Match priority: exact id key, then the first case-insensitive whole-name match in map order,
     * then the first whole-description match. After those come substring matches on name or
     * description, de-duplicated by id, with name hits kept first. Returns null when nothing
     * matches.
     */
    public final PageNode findNode(String keyword, Map<String, PageNode> allNodes) {
        if (allNodes.containsKey(keyword)) {
            return allNodes.get(keyword);
        }
        PageNode nameMatch = null;
        Iterator<PageNode> nameIterator = allNodes.values().iterator();
        while (true) {
            if (!nameIterator.hasNext()) {
                break;
            }
            PageNode element = nameIterator.next();
            if (StringsKt.equals(element.getName(), keyword, true)) {
                nameMatch = element;
                break;
            }
        }
        PageNode exactNameMatch = nameMatch;
        if (exactNameMatch != null) {
            VaLogger.INSTANCE.navigationDebug("  找到完全匹配name的节点: " + exactNameMatch.getId() + " (" + exactNameMatch.getName() + ")");
            return exactNameMatch;
        }
        PageNode descriptionMatch = null;
        Iterator<PageNode> descriptionIterator = allNodes.values().iterator();
        while (true) {
            if (!descriptionIterator.hasNext()) {
                break;
            }
            PageNode element = descriptionIterator.next();
            if (StringsKt.equals(element.getDescription(), keyword, true)) {
                descriptionMatch = element;
                break;
            }
        }
        PageNode exactDescMatch = descriptionMatch;
        if (exactDescMatch != null) {
            VaLogger.INSTANCE.navigationDebug("  找到完全匹配description的节点: " + exactDescMatch.getId() + " (" + exactDescMatch.getDescription() + ")");
            return exactDescMatch;
        }
        Iterable nameCandidates = allNodes.values();
        Collection partialNameMatches = new ArrayList();
        for (Object element : nameCandidates) {
            PageNode node = (PageNode) element;
            String name = node.getName();
            if (StringsKt.contains(name, keyword, true)) {
                partialNameMatches.add(element);
            }
        }
        Iterable descriptionCandidates = allNodes.values();
        Collection partialDescriptionMatches = new ArrayList();
        for (Object element : descriptionCandidates) {
            PageNode node = (PageNode) element;
            String description = node.getDescription();
            if (StringsKt.contains(description, keyword, true)) {
                partialDescriptionMatches.add(element);
            }
        }
        Iterable matches = (Iterable) CollectionsKt.plus(partialNameMatches, partialDescriptionMatches);
        Set seen = new HashSet();
        List<PageNode> distinctMatches = new ArrayList<>();
        for (Object element : matches) {
            PageNode node = (PageNode) element;
            if (seen.add(node.getId())) {
                distinctMatches.add(node);
            }
        }
        if (distinctMatches.isEmpty()) {
            return null;
        }
        // A single fuzzy hit needs no tie-breaking.
        if (distinctMatches.size() == 1) {
            return (PageNode) CollectionsKt.first(distinctMatches);
        }
        VaLogger.INSTANCE.navigationDebug("  找到 " + distinctMatches.size() + " 个模糊匹配的节点，应用优先级规则...");
        // If exactly one fuzzy hit carries the keyword in its name, it wins. For example, when X
        // matches by name and Y and Z match only by description, X is chosen.
        List<PageNode> nameContainsMatches = new ArrayList<>();
        for (PageNode node : distinctMatches) {
            String name = node.getName();
            if (StringsKt.contains(name, keyword, true)) {
                nameContainsMatches.add(node);
            }
        }
        if (nameContainsMatches.size() == 1) {
            VaLogger.INSTANCE.navigationDebug("    ✓ 选择name中包含关键词的节点: " + ((PageNode) CollectionsKt.first(nameContainsMatches)).getId());
            return (PageNode) CollectionsKt.first(nameContainsMatches);
        }
        // Otherwise root nodes are preferred over nested ones.
        List<PageNode> rootNodes = new ArrayList<>();
        for (PageNode node : distinctMatches) {
            if (node.getParentId() == null) {
                rootNodes.add(node);
            }
        }
        if (!rootNodes.isEmpty()) {
            // Prefer the root node with the shortest name
            Iterator<PageNode> rootIterator = rootNodes.iterator();
            PageNode shortest;
            if (!rootIterator.hasNext()) {
                shortest = null;
            } else {
                shortest = rootIterator.next();
                if (rootIterator.hasNext()) {
                    int shortestLength = shortest.getName().length();
                    do {
                        PageNode candidate = rootIterator.next();
                        int length = candidate.getName().length();
                        // The strict comparison keeps the earlier root on equal name lengths.
                        if (shortestLength > length) {
                            shortestLength = length;
                            shortest = candidate;
                        }
                    } while (rootIterator.hasNext());
                }
            }
            PageNode selected = shortest;
            VaLogger.INSTANCE.navigationDebug("    ✓ 选择根节点: " + (selected != null ? selected.getId() : null) + " (parentId=null)");
            return selected;
        }
        // Otherwise each match's depth counts parent hops up to a root. A parent id naming a
        // missing node ends the walk but still counts that hop, so a node whose parent is absent
        // has depth 1.
        List<kotlin.Pair> nodeDepths = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(distinctMatches, 10));
        for (PageNode node : distinctMatches) {
            int depth = 0;
            PageNode current = node;
            while (current.getParentId() != null) {
                depth++;
                current = allNodes.get(current.getParentId());
                if (current == null) {
                    break;
                }
            }
            nodeDepths.add(new kotlin.Pair(node, Integer.valueOf(depth)));
        }
        Iterator<kotlin.Pair> depthIterator = nodeDepths.iterator();
        kotlin.Pair shallowest;
        if (!depthIterator.hasNext()) {
            shallowest = null;
        } else {
            shallowest = depthIterator.next();
            if (depthIterator.hasNext()) {
                int minDepth = ((Number) shallowest.getSecond()).intValue();
                do {
                    kotlin.Pair candidate = depthIterator.next();
                    int candidateDepth = ((Number) candidate.getSecond()).intValue();
                    // The strict comparison keeps the first match on ties: depths 2, 1, 1 select
                    // the first depth-1 node.
                    if (minDepth > candidateDepth) {
                        minDepth = candidateDepth;
                        shallowest = candidate;
                    }
                } while (depthIterator.hasNext());
            }
        }
        VaLogger logger = VaLogger.INSTANCE;
        PageNode shallowestNode;
        String selectedId;
        if (shallowest != null && (shallowestNode = (PageNode) shallowest.getFirst()) != null) {
            selectedId = shallowestNode.getId();
        } else {
            selectedId = null;
        }
        Object depthValue = shallowest != null ? (Integer) shallowest.getSecond() : null;
        logger.navigationDebug(new StringBuilder().append("    ✓ 选择层级最浅的节点: ").append(selectedId).append(" (depth=").append(depthValue).append(")").toString());
        // distinctMatches has at least two entries here, so a node is always selected.
        return shallowest != null ? (PageNode) shallowest.getFirst() : null;
    }

    /**
     * Walks up current's ancestors and does not test current itself. It returns true when one of
     * them is next, or when one sits in an activity other than current's that matches next's. For
     * example, C (activity Y) under B (Y) under A (X) with next in X: B is skipped, and A differs
     * from Y and equals X, so the result is true.
     */
    public final boolean isBackwardTransition(PageNode current, PageNode next, Map<String, PageNode> allNodes) {
        PageNode ancestor = current;
        while (ancestor.getParentId() != null) {
            ancestor = allNodes.get(ancestor.getParentId());
            if (ancestor == null) {
                break;
            }
            if (Intrinsics.areEqual(ancestor.getId(), next.getId())) {
                return true;
            }
            if (!Intrinsics.areEqual(ancestor.getActivityClassName(), current.getActivityClassName()) && Intrinsics.areEqual(ancestor.getActivityClassName(), next.getActivityClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the route current → capture, then the switch plan, then capture → the original end.
     * Only the last node of the original path is reused; the leg from capture to it is searched
     * again. Segments are concatenated as findPath returns them.
     */
    public final List<PageNode> mergeModeSwitchPath(List<PageNode> originalPath, List<PageNode> switchPath, String currentNodeId, Map<String, PageNode> allNodes) {
        List<PageNode> list;
        VaLogger logger = VaLogger.INSTANCE;
        logger.navigationDebug("🔄 合并模式切换路径");
        logger.navigationDebug("  原始路径: " + originalPath.size() + " 步");
        logger.navigationDebug("  模式切换路径: " + switchPath.size() + " 步");
        List merged = new ArrayList();
        // The route to capture starts on the current node (on capture itself it is just capture);
        // the switch path begins with capture only when the user is elsewhere.
        merged.addAll(findPath(currentNodeId, "capture", allNodes));
        merged.addAll(Intrinsics.areEqual(currentNodeId, "capture") ? switchPath : CollectionsKt.drop(switchPath, 1));
        // The final leg is added only when a capture node exists and the original path is not
        // empty; computePath only passes non-empty paths.
        if (allNodes.get("capture") != null && !originalPath.isEmpty()) {
            String lastNodeId = ((PageNode) CollectionsKt.last(originalPath)).getId();
            merged.addAll(findPath("capture", lastNodeId, allNodes));
        }
        list = merged;
        VaLogger.INSTANCE.navigationDebug("✓ 合并后路径: " + list.size() + " 步");
        // Logs the merged nodes numbered from 1.
        int index = 0;
        Iterator nodeIterator = list.iterator();
        while (nodeIterator.hasNext()) {
            Object item = nodeIterator.next();
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            PageNode node = (PageNode) item;
            VaLogger.INSTANCE.navigationDebug("  " + (index + 1) + ". " + node.getId() + " (" + node.getName() + ")");
            index = nextIndex;
        }
        return list;
    }
}
