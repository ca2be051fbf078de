package unnamed;

/**
 * String resource ids. Literal values equal the pins in res/values/public.xml.
 */
public abstract class MessageTemplates {
    public static int template_57 = 2132020122;
}
