/*
 * FunctionReference subclass: the first constructor binds no receiver through NO_RECEIVER, and the
 * second passes the given receiver object through.
 */
package unnamed;

import kotlin.jvm.internal.FunctionReference;

public class NoReceiverFunctionReference extends FunctionReference {
    public NoReceiverFunctionReference(int i, Class cls, String str, String str2, int i2) {
        super(i, FunctionReference.NO_RECEIVER, cls, str, str2, i2);
    }

    public NoReceiverFunctionReference(int i, Object obj, Class cls, String str, String str2, int i2) {
        super(i, obj, cls, str, str2, i2);
    }
}
