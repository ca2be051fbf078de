/*
 * Each entry point leads to withOptions: an int becomes an ImageOptions.Builder, which is built
 * and then applied through applyOptions.
 */
package unnamed;

public final class OptionsBuilder extends OptionsBuilderBase {

    public static OptionsBuilder create(final int options) {
        return new OptionsBuilder().withOption(options);
    }

    public OptionsBuilder withOption(final int options) {
        return withOptionBuilder(new ImageOptions.Builder(options));
    }

    public OptionsBuilder withOptionBuilder(final ImageOptions.Builder builder) {
        return withOptions(builder.build());
    }

    public OptionsBuilder withOptions(final ImageOptions options) {
        // The result is cast back, so applyOptions must return an OptionsBuilder here or the cast
        // throws.
        return (OptionsBuilder) applyOptions(options);
    }
}
