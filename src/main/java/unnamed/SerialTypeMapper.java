/*
 * Singleton function that casts its argument to AbstractKotlinType and returns
 * ResultHolder.mapType's result for it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public class SerialTypeMapper implements Function1 {
    public static final SerialTypeMapper INSTANCE = new SerialTypeMapper();

    @Override
    public Object invoke(Object type) {
        return ResultHolder.mapType((AbstractKotlinType) type);
    }
}
