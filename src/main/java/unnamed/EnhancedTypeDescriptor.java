/*
 * Marker annotation descriptor whose presence alone carries meaning: one shared instance, a fixed
 * toString tag, and getType, a() and getSource all failing with IllegalStateException.
 */
package unnamed;

import java.util.Map;

import kotlin.KotlinNothingValueException;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor;

public final class EnhancedTypeDescriptor implements AnnotationDescriptor {
    public static final EnhancedTypeDescriptor INSTANCE = new EnhancedTypeDescriptor();

    public final Void failUnsupported() {
        throw new IllegalStateException("No methods should be called on this descriptor. Only its presence matters");
    }

    @Override
    public AbstractKotlinType getType() {
        failUnsupported();
        // Java cannot tell that failUnsupported never returns, so this throw ends the method; it
        // is never reached.
        throw new KotlinNothingValueException();
    }

    @Override
    public Map a() {
        failUnsupported();
        throw new KotlinNothingValueException();
    }

    @Override
    public QualifiedName e() {
        // Delegates to the interface's shared helper instead of failing, so this call works on the
        // marker.
        return AnnotationDescriptor.a.a(this);
    }

    @Override
    public SourceElement getSource() {
        failUnsupported();
        throw new KotlinNothingValueException();
    }

    @Override
    public String toString() {
        return "[EnhancedType]";
    }
}
