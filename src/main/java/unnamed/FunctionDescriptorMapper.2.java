package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;

public class FunctionDescriptorMapper implements Function1 {
    public static final FunctionDescriptorMapper INSTANCE = new FunctionDescriptorMapper();

    public FunctionDescriptorMapper() {
    }

    @Override
    public Object invoke(Object p0) {
        return DescriptorMapping.map((FunctionDescriptor) p0);
    }
}
