/*
 * Keeps one map of init configs keyed by project. Each created client receives that whole map
 * together with its context provider. Initializers receive only the entry for the DEFAULT project.
 */
package unnamed;

import com.belrorel.dwarflab.utils.track.AnalyticsClient;
import com.belrorel.dwarflab.utils.track.AnalyticsContextProvider;
import com.belrorel.dwarflab.utils.track.AnalyticsFactory;
import com.belrorel.dwarflab.utils.track.AnalyticsInitializer;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;

public final class ConfiguredAnalyticsFactory implements AnalyticsFactory {
    public final Map configs;

    public ConfiguredAnalyticsFactory(Map configs) {
        Intrinsics.checkNotNullParameter(configs, "configs");
        // The map is kept by reference and handed unchanged to every client this factory creates.
        this.configs = configs;
    }

    public final AnalyticsInitConfig getDefaultConfig() {
        // MapsKt.getValue throws NoSuchElementException when DEFAULT has no entry, so a map
        // without it fails here and in createInitializer rather than returning null.
        return (AnalyticsInitConfig) MapsKt.getValue(this.configs, AnalyticsProject.DEFAULT);
    }

    @Override
    public AnalyticsClient createClient(AnalyticsContextProvider contextProvider) {
        Intrinsics.checkNotNullParameter(contextProvider, "contextProvider");
        return new ConfiguredAnalyticsClient(contextProvider, this.configs);
    }

    @Override
    public AnalyticsInitializer createInitializer() {
        return new ConfiguredAnalyticsInitializer(getDefaultConfig());
    }
}
