/*
 * Kotlin function reference to StringsKt.trim, used by FilterMatcher to strip surrounding
 * whitespace from each name before matching. For example, ' Ha ' becomes 'Ha', and '   ' becomes
 * empty, which NotEmptyFunction then drops.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class TrimFunction extends NoReceiverFunctionReference implements Function1 {
    public static final TrimFunction INSTANCE = new TrimFunction();

    public TrimFunction() {
        super(1, kotlin.text.StringsKt.class, "trim", "trim(Ljava/lang/String;)Ljava/lang/String;", 1);
    }

    public final String invoke(String str) {
        Intrinsics.checkNotNullParameter(str, "p0");
        return StringsKt.trim(str).toString();
    }

    @Override
    public Object invoke(Object obj) {
        return invoke((String) obj);
    }
}
