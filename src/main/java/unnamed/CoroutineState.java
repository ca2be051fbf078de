/*
 * A three-value state enum with an EnumEntries list built once from values().
 */
package unnamed;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntriesKt;

/**
 * 协程状态.
 */
public enum CoroutineState {

    /**
     * 已挂起.
     */
    COROUTINE_SUSPENDED,

    /**
     * 未确定.
     */
    UNDECIDED,

    /**
     * 已恢复.
     */
    RESUMED;

    /**
     * This is built once at class initialization, and getEntries returns this same instance on
     * every call.
     */
    private static final EnumEntries<CoroutineState> $ENTRIES =
        EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<CoroutineState> getEntries() {
        return $ENTRIES;
    }

}
