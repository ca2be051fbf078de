package unnamed;

/**
 * Mipmap resource ids. Literal values equal the pins in res/values/public.xml.
 */
public abstract class MipmapIds {
    public static int ic_launcher_round = 2131755009;
}
