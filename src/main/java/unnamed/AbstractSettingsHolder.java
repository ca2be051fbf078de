/*
 * Abstract SequenceBuilder subclass that adds no members or behavior.
 */
package unnamed;

public abstract class AbstractSettingsHolder extends SequenceBuilder {
}
