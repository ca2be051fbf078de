/*
 * Describes how a type is used through a usage kind, a set of types and a default type; subclasses
 * supply the getters, substitution by a type parameter descriptor, and hashing.
 */
package unnamed;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;

public abstract class AbstractTypeUsage {
    public final TypeUsageKind howThisTypeIsUsed;
    public final Set typeSet;
    public final TypeMarkerBase defaultType;
    public abstract TypeMarkerBase getDefaultType();
    public abstract TypeUsageKind getHowThisTypeIsUsed();
    public abstract Set getTypeSet();
    public AbstractTypeUsage(TypeUsageKind howThisTypeIsUsed, Set typeSet, TypeMarkerBase defaultType) {
        // Only the usage kind is null-checked; the set and the default type may be null.
        Intrinsics.checkNotNullParameter(howThisTypeIsUsed, "howThisTypeIsUsed");
        this.howThisTypeIsUsed = howThisTypeIsUsed;
        this.typeSet = typeSet;
        this.defaultType = defaultType;
    }
    public abstract AbstractTypeUsage substitute(TypeParameterDescriptor typeParameterDescriptor);
    @Override
    public abstract int hashCode();
}
