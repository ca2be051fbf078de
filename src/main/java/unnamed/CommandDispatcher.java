/*
 * Routes command calls by name. The constructor registers seven handler groups, register maps
 * every key a group lists to that group, and dispatch looks up the call's name or falls back to
 * defaultHandler.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 命令分发器
 * 按命令名把调用分发给已登记的处理器
 */
public final class CommandDispatcher {

    /**
     * 命令名到处理器的映射
     */
    public final Map handlers = new HashMap();

    /**
     * 未登记命令使用的默认处理器
     */
    public final CommandDispatcher2 defaultHandler = new CommandDispatcher2();

    /**
     * 初始化CommandDispatcher
     */
    public CommandDispatcher() {
        // 登记命令
        register(new FirstCommandGroup());
        register(new SecondCommandGroup());
        register(new ThirdCommandGroup());
        register(new FourthCommandGroup());
        // Registration order decides ownership of shared keys, because a later group that lists
        // the same key replaces the earlier mapping.
        register(new com.google.android.gms.internal.measurement.d());
        register(new SixthCommandGroup());
        register(new SeventhCommandGroup());
    }

    /**
     * 调度某个命令
     * @param scope 环境区间
     * @param value 当前值
     * @return 返回值
     */
    public final zzap dispatch(EvaluationScope scope, zzap value) {
        ArgumentValidator.checkNotNull(scope);
        if (!(value instanceof CommandCall)) {
            // A value that is not a CommandCall passes through unchanged and reaches no handler.
            return value;
        }
        CommandCall call = (CommandCall) value;
        ArrayList args = call.getArguments();
        String name = call.getName();
        AbstractFunction handler =
            handlers.containsKey(name) ? (AbstractFunction) handlers.get(name) : defaultHandler;
        // Unknown names still reach defaultHandler with the original name, so it can tell the
        // commands apart.
        return handler.evaluate(name, scope, args);
    }

    /**
     * 登记命令
     * @param function 要登记的处理器，其支持的每个命令都映射到它
     */
    public final void register(AbstractFunction function) {
        for (ArithmeticOperator op : (List<ArithmeticOperator>) function.commands) {
            String key = op.getKey().toString();
            // put overwrites, so for a duplicate key the last registered function wins.
            handlers.put(key, function);
        }
    }
}
