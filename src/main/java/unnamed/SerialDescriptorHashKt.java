/*
 * Folds a descriptor into one int from four parts. These are the hash of its d() string, the hash
 * of the type parameter array, a list-style hash over each element descriptor's d() string and a
 * list-style hash over each element's kind.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlin.jvm.internal.Intrinsics;

public abstract class SerialDescriptorHashKt {
    public static final int computeHashCode(SerialDescriptor serialDescriptor, SerialDescriptor[] typeParams) {
        Intrinsics.checkNotNullParameter(serialDescriptor, "<this>");
        Intrinsics.checkNotNullParameter(typeParams, "typeParams");
        // Arrays.hashCode gives 1 for an empty array, so a descriptor whose d() hashes to h with
        // no type parameters starts at h*31+1.
        int hashCode = (serialDescriptor.d().hashCode() * 31) + Arrays.hashCode(typeParams);
        Iterable elements = ElementDescriptors.of(serialDescriptor);
        Iterator it = elements.iterator();
        int namesHash = 1;
        while (true) {
            // Resetting to 0 on every pass makes a null string contribute 0, the same way
            // List.hashCode treats null.
            int nameHash = 0;
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            int shifted = namesHash * 31;
            String name = ((SerialDescriptor) next).d();
            if (name != null) {
                nameHash = name.hashCode();
            }
            namesHash = shifted + nameHash;
        }
        // Walks the same Iterable a second time, so ElementDescriptors.of must return something
        // that can be iterated more than once.
        Iterator kindIterator = elements.iterator();
        int kindsHash = 1;
        while (kindIterator.hasNext()) {
            NamedObject kind = ((SerialDescriptor) kindIterator.next()).getKind();
            kindsHash = (kindsHash * 31) + (kind != null ? kind.hashCode() : 0);
        }
        // Example with one element whose string hashes to 5 and whose kind is null: namesHash is
        // 31+5=36 and kindsHash is 31.
        return (((hashCode * 31) + namesHash) * 31) + kindsHash;
    }
}
