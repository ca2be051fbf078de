/*
 * Orders Kotlin declaration descriptors by kind rank, higher ranks first, and then by a call on
 * their names, for use as a Comparator. compareDescriptorsOrNull does the work and returns null on
 * a full tie; compareDescriptors and compare turn that null into 0.
 */
package unnamed;

import java.util.Comparator;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor;

public class DescriptorComparator2 implements Comparator {
    public static final DescriptorComparator2 instance = new DescriptorComparator2();

    public static Integer compareDescriptorsOrNull(DeclarationDescriptor declarationDescriptor, DeclarationDescriptor declarationDescriptor2) {
        // Second minus first makes higher ranks sort earlier: constructor (7) against class (2)
        // gives 2 - 7 = -5, so the constructor comes first.
        int kindRank = kindRank(declarationDescriptor2) - kindRank(declarationDescriptor);
        if (kindRank != 0) {
            return kindRank;
        }
        // Ranks are equal here and only special declarations rank 8, so either both are special or
        // neither is; two special ones count as equal without looking at names.
        if (DescriptorChecks.isSpecialDeclaration(declarationDescriptor) && DescriptorChecks.isSpecialDeclaration(declarationDescriptor2)) {
            return 0;
        }
        // g on the two names is the only tiebreak after rank; a nonzero result is returned as is.
        int nameOrder = declarationDescriptor.getName().g(declarationDescriptor2.getName());
        if (nameOrder != 0) {
            return nameOrder;
        }
        // Null means neither rank nor name told the two apart.
        return null;
    }

    // Higher ranks sort first.
    public static int kindRank(DeclarationDescriptor declarationDescriptor) {
        if (DescriptorChecks.isSpecialDeclaration(declarationDescriptor)) {
            return 8;
        }
        if (declarationDescriptor instanceof ConstructorDescriptor) {
            return 7;
        }
        if (declarationDescriptor instanceof PropertyDescriptor) {
            // Properties and functions split on whether I() returns null: null gives the higher
            // rank of each pair (6 or 4).
            if (((PropertyDescriptor) declarationDescriptor).I() == null) {
                return 6;
            }
            return 5;
        } else if (declarationDescriptor instanceof FunctionDescriptor) {
            if (((FunctionDescriptor) declarationDescriptor).I() == null) {
                return 4;
            }
            return 3;
        } else if (declarationDescriptor instanceof ClassDescriptor) {
            return 2;
        } else {
            if (declarationDescriptor instanceof TypeAliasDescriptor) {
                return 1;
            }
            // Any other descriptor kind ranks 0 and sorts last.
            return 0;
        }
    }

    public int compareDescriptors(DeclarationDescriptor declarationDescriptor, DeclarationDescriptor declarationDescriptor2) {
        Integer compareDescriptorsOrNull = compareDescriptorsOrNull(declarationDescriptor, declarationDescriptor2);
        if (compareDescriptorsOrNull != null) {
            return compareDescriptorsOrNull.intValue();
        }
        // A null from the helper is a tie, reported as 0.
        return 0;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        // Both arguments are cast, so non-descriptor objects throw ClassCastException.
        return compareDescriptors((DeclarationDescriptor) obj, (DeclarationDescriptor) obj2);
    }
}
