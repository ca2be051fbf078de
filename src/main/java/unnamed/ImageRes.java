package unnamed;

/**
 * Drawable resource ids. Literal values equal the pins in res/values/public.xml.
 */
public abstract class ImageRes {
    public static int img_astro_dark_parameter = R.drawable.img_astro_dark_parameter;
    public static int img_astro_dark_wide_parameter = R.drawable.img_astro_dark_wide_parameter;
}
