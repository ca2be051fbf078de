package unnamed;

/**
 * String resource ids. Literal values equal the pins in res/values/public.xml.
 */
public abstract class GmsStrings {
    public static int common_google_play_services_unknown_issue = 2132018643;
}
