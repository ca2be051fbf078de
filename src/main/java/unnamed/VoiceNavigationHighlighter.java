/*
 * A singleton that links voice navigation to the main app through TaggedLiveDataRegistry under two
 * tags. It publishes Highlight events on the highlight tag, registers observers for the highlight
 * and execute tags through observeSticky, and can deactivate the highlight tag. Observed events
 * pass through onHighlightEvent or onExecuteEvent before any caller callback runs, and only
 * Highlight instances reach the callback.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * 语音导航高亮触发工具
 * 
 * 通过事件注册表发送高亮事件，并供主应用订阅高亮事件与执行事件
 */
public final class VoiceNavigationHighlighter {
    
    public static final VoiceNavigationHighlighter INSTANCE = new VoiceNavigationHighlighter();
    
    /**
     * 发送高亮事件
     * 通知主应用对指定的控件执行高亮效果
     * @param viewId 目标控件 ID
     * @param skipClick 是否跳过点击事件
     * @param targetName 目标控件名称 (用于日志)
     * @param instruction 导航指令(可为空字符串)
     */
    public final void sendHighlightEvent(int viewId, boolean skipClick, String targetName, String instruction) {
        Intrinsics.checkNotNullParameter(targetName, "targetName");
        Intrinsics.checkNotNullParameter(instruction, "instruction");

        StringBuilder instructionBuilder = new StringBuilder();
        instructionBuilder.append("发送高亮事件: 目标=" + targetName + ", ViewID=" + viewId + ", 跳过点击=" + skipClick);
        // The instruction is appended to the log only when it is non-empty, while the event always
        // carries it.
        if (instruction.length() > 0) {
            instructionBuilder.append(", 指令=" + instruction);
        }
        String logMessage = instructionBuilder.toString();

        // Logging happens before the event is published, so a log line appears even if publishing
        // fails.
        VaLogger.INSTANCE.navigationInfo(logMessage);

        // 通过事件注册表发布高亮事件，掩码 4 表示第三个参数取默认值
        HighlightState.Highlight event = new HighlightState.Highlight(viewId, skipClick, targetName, instruction);
        TaggedLiveDataRegistry.publish$default(
            TaggedLiveDataRegistry.INSTANCE,
            "voice_navigation_highlight",
            event,
            false,
            4,
            null
        );
    }
    
    /**
     * 观察高亮事件
     * 主应用通过此方法订阅高亮事件
     * @param lifecycleOwner 生命周期所有者
     * @param onEvent 事件处理回调
     */
    public final void observeHighlight(LifecycleOwner lifecycleOwner, Function1 onEvent) {
        // onEvent is not checked here and may be null, and onHighlightEvent handles the null case
        // with a warning.
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        
        TaggedLiveDataRegistry.INSTANCE.observeSticky(
            lifecycleOwner,
            "voice_navigation_highlight",
            event -> onHighlightEvent(onEvent, event)
        );
    }
    
    /**
     * 观察执行事件
     * 主应用通过此方法订阅执行事件
     * @param lifecycleOwner 生命周期所有者
     * @param onEvent 事件处理回调
     */
    public final void observeExecute(LifecycleOwner lifecycleOwner, Function1 onEvent) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        
        TaggedLiveDataRegistry.INSTANCE.observeSticky(
            lifecycleOwner,
            "voice_navigation_execute",
            event -> onExecuteEvent(onEvent, event)
        );
    }
    
    /**
     * 清除粘性高亮事件
     */
    public final void clearHighlight() {
        // Only the highlight tag is deactivated, and the execute tag is left as it is.
        TaggedLiveDataRegistry.INSTANCE.deactivate("voice_navigation_highlight");
        VaLogger.INSTANCE.navigationDebug("已清除粘性高亮事件");
    }
    
    /**
     * 处理高亮事件
     */
    public static final void onHighlightEvent(Function1 onEvent, Object event) {
        Intrinsics.checkNotNullParameter(event, "event");

        // An event of any other type on the highlight tag is dropped without a log line.
        if (event instanceof HighlightState.Highlight) {
            VaLogger logger = VaLogger.INSTANCE;

            String message = "收到高亮事件: " + ((HighlightState.Highlight)event).getTargetName() + ", ViewID=" + ((HighlightState.Highlight)event).getViewId();

            logger.navigationInfo(message);

            if (onEvent != null) {
                onEvent.invoke(event);
            } else {
                String warningMessage = "未提供事件处理回调,请提供onEvent参数";
                logger.navigationWarn(warningMessage);
            }
        }
    }
    
    /**
     * 处理执行事件，仅校验参数
     */
    public static final void onExecuteEvent(Function1 onEvent, Object event) {
        // This throws when event is null, and onEvent is never invoked.
        Intrinsics.checkNotNullParameter(event, "event");
        
    }
}
