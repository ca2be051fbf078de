/*
 * Kotlin function reference to isNotEmpty, used by FilterMatcher to drop blank names after
 * trimming. The generic invoke casts to String, so non-String input throws ClassCastException and
 * null fails the parameter check.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class NotEmptyFunction extends NoReceiverFunctionReference implements Function1 {
    public static final NotEmptyFunction INSTANCE = new NotEmptyFunction();

    public NotEmptyFunction() {
        super(1, kotlin.text.StringsKt.class, "isNotEmpty", "isNotEmpty(Ljava/lang/CharSequence;)Z", 1);
    }

    public final Boolean invoke(String str) {
        Intrinsics.checkNotNullParameter(str, "p0");
        return Boolean.valueOf(str.length() > 0);
    }

    @Override
    public Object invoke(Object obj) {
        return invoke((String) obj);
    }
}
