/*
 * Supplies the fixed member functions of a function-class descriptor. GivenFunctionsMemberScope
 * takes them from j(), which chooses by the kind reported by the containing descriptor.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.scopes.GivenFunctionsMemberScope
import kotlin.reflect.jvm.internal.impl.storage.StorageManager

class FunctionClassMemberScope(storageManager: StorageManager, containingClass: FunctionClassDescriptor) :
    GivenFunctionsMemberScope(storageManager, containingClass) {

    // Plain and suspend function kinds get one generated descriptor; other kinds get none.
    override fun j(): List<FunctionDescriptor> {
        // The cast throws ClassCastException if m() returns anything other than a
        // FunctionClassDescriptor.
        val kind = (this.m() as FunctionClassDescriptor).O0()
        // Function passes false and SuspendFunction passes true. A new list is built on each call.
        return if (kind == FunctionKind.Function) listOf<FunctionDescriptor>(FunctionDescriptors.createSuspendFunctionProto((this.m()) as FunctionClassDescriptor, false)) else if (kind == FunctionKind.SuspendFunction) listOf<FunctionDescriptor>(
            FunctionDescriptors.createSuspendFunctionProto(
                (this.m()) as FunctionClassDescriptor,
                true
            )
        ) else emptyList<FunctionDescriptor>()
    }
}
