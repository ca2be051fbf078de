/*
 * A Function1 adapter that casts its argument to KotlinJvmBinaryClass and returns the result of
 * a.E applied to the stored owner and that argument.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass;

public class KotlinBinaryClassMapper implements Function1 {
    public final kotlin.reflect.jvm.internal.impl.load.kotlin.a owner;

    public KotlinBinaryClassMapper(kotlin.reflect.jvm.internal.impl.load.kotlin.a owner) {
        this.owner = owner;
    }

    @Override
    public java.lang.Object invoke(java.lang.Object obj) {
        // An argument of any other type throws ClassCastException, while null passes the cast
        // unchanged.
        KotlinJvmBinaryClass invoke = (KotlinJvmBinaryClass) obj;
        return kotlin.reflect.jvm.internal.impl.load.kotlin.a.E(owner, invoke);
    }
}
