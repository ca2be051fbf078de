/*
 * Zero-argument Kotlin function that captures a checker state, a type system context and two rigid
 * type markers, and on each invoke passes them in constructor order to b.b, returning its result.
 * Nothing runs at construction and no result is cached, so every invoke repeats the call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState;
import kotlin.reflect.jvm.internal.impl.types.model.RigidTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeSystemContext;

public class SubtypeCheckFunction implements Function0 {
    public final TypeCheckerState checkerState;
    public final TypeSystemContext typeSystemContext;
    public final RigidTypeMarker subType;
    public final RigidTypeMarker superType;

    public SubtypeCheckFunction(TypeCheckerState typeCheckerState, TypeSystemContext typeSystemContext, RigidTypeMarker rigidTypeMarker, RigidTypeMarker rigidTypeMarker2) {
        this.checkerState = typeCheckerState;
        this.typeSystemContext = typeSystemContext;
        this.subType = rigidTypeMarker;
        this.superType = rigidTypeMarker2;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return kotlin.reflect.jvm.internal.impl.types.b.b(this.checkerState, this.typeSystemContext, this.subType, this.superType);
    }
}
