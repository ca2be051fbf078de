/*
 * Models a constant that stands for an error: its value type is Unit, getType always throws, and
 * MessageError resolves to a failed type of kind ERROR_CONSTANT_VALUE carrying its message, which
 * toString also returns.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor

abstract class ErrorConstant() : BaseConstant<Unit>(Unit) {
    override fun getType(): Unit {
        throw UnsupportedOperationException()
    }

    companion object {
        fun create(message: String): ErrorConstant {
            return MessageError(message)
        }
    }

    class MessageError(val message: String) : ErrorConstant() {
        override fun resolve(moduleDescriptor: ModuleDescriptor): FailedType {
            return FailedTypes.create(FailureKind.ERROR_CONSTANT_VALUE, message)
        }

        override fun toString(): String {
            return message
        }
    }
}
