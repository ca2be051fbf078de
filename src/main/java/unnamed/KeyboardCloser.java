/*
 * Runs a close-keyboard callback at most once until reset clears the guard.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * 键盘关闭器.
 */
public final class KeyboardCloser {
    public final Function0 closeKeyboard;
    public boolean closing;

    public KeyboardCloser(Function0 closeKeyboard) {
        Intrinsics.checkNotNullParameter(closeKeyboard, "closeKeyboard");
        this.closeKeyboard = closeKeyboard;
    }

    public final void closeKeyboardOnce() {
        // 已关闭过则不再重复关闭.
        if (closing) {
            return;
        } else {
            // The flag is set before the callback runs, so a nested call from inside the callback
            // returns early, and the flag stays true if the callback throws.
            closing = true;
        }

        // 关闭键盘.
        closeKeyboard.invoke();
    }

    /**
     * 重置.
     */
    public final void reset() {
        closing = false;
    }
}
