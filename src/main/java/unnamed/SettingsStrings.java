package unnamed;

/**
 * String resource ids. Literal values equal the pins in res/values/public.xml.
 */
public abstract class SettingsStrings {
    public static int settings_13 = 2132019624;
    public static int settings_14 = 2132019635;
}
