/*
 * Adapts a ConfigHolder to a zero-argument Kotlin function. Each invoke reads the value again
 * through ConfigHolder.readValue instead of keeping a copy here.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public class ConfigGetter implements Function0 {
    public final ConfigHolder source;

    public ConfigGetter(ConfigHolder source) {
        this.source = source;
    }

    @Override
    public Object invoke() {
        return ConfigHolder.readValue(source);
    }
}
