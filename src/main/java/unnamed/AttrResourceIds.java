package unnamed;

/**
 * Attribute ids. Literal values equal the pins in res/values/public.xml.
 */
public abstract class AttrResourceIds {
    public static int colorAccent = 2130968953;
}
