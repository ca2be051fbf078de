/*
 * Immutable holder of one ConfigOptions value, built through a mutable Builder. DEFAULT is built
 * without options, so its getOptions returns null.
 */
package unnamed;

public final class Config2 {
    public static final Config2 DEFAULT = new Builder().build();
    public final ConfigOptions options;

    public static final class Builder {
        public ConfigOptions options = null;

        public Builder setOptions(ConfigOptions options) {
            this.options = options;
            return this;
        }

        /**
         * Each build creates a new Config2 from the builder's current options, so the builder can
         * be reused afterwards.
         */
        public Config2 build() {
            return new Config2(this.options);
        }
    }

    public Config2(ConfigOptions options) {
        this.options = options;
    }

    public static Builder builder() {
        return new Builder();
    }

    public ConfigOptions getOptions() {
        return this.options;
    }
}
