/*
 * Holds three process-wide options created once when the class loads, with optionC created as a
 * child of optionB. Only optionA has a getter.
 */
package unnamed;

public final class SharedSettings {
    public static final SharedSettings INSTANCE = new SharedSettings();
    public static final OptionFactory.Option2 optionA = OptionFactory.Options.create();
    public static final OptionFactory.Option2 optionB = OptionFactory.Options.create();
    public static final OptionFactory.Option2 optionC = OptionFactory.Options.createChild(optionB);

    public final OptionFactory.Option2 getOptionA() {
        return optionA;
    }
}
