/*
 * Acts as the one shared declaration container for local functions, lambdas and similar
 * declarations that reflection cannot introspect. Looking up a local property yields null, and
 * each other lookup here raises a ReflectionInternalError with a fixed message.
 */
package unnamed;

import java.util.Collection;

import kotlin.KotlinNothingValueException;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;
import kotlin.jvm.internal.Intrinsics;

public final class LocalDeclarationContainer extends ReflectDeclarationContainer {
    public static final LocalDeclarationContainer INSTANCE = new LocalDeclarationContainer();

    @Override
    public PropertyDescriptor getLocalProperty(int slotIndex) {
        // This is the only lookup here that answers instead of raising the unsupported error.
        return null;
    }

    @Override
    public Collection getConstructorDescriptors() {
        throwUnsupported();
        // Never runs, because throwUnsupported always throws; Java still needs the method to end
        // in a return or throw.
        throw new KotlinNothingValueException();
    }

    @Override
    public Collection getFunctions(Event name) {
        // The name is checked first, so a null name fails with the null-parameter error rather
        // than the unsupported one.
        Intrinsics.checkNotNullParameter(name, "name");
        throwUnsupported();
        throw new KotlinNothingValueException();
    }

    @Override
    public Collection getProperties(Event name) {
        Intrinsics.checkNotNullParameter(name, "name");
        throwUnsupported();
        throw new KotlinNothingValueException();
    }

    @Override
    public Class getJClass() {
        throwUnsupported();
        throw new KotlinNothingValueException();
    }

    /**
     * The Void return type lets callers treat the call as one that never returns normally.
     */
    public final Void throwUnsupported() {
        throw new ReflectionInternalError("Introspecting local functions, lambdas, anonymous functions, local variables and typealiases is not yet fully supported in Kotlin reflection");
    }
}
