package unnamed;

/**
 * Drawable resource ids. Literal values equal the pins in res/values/public.xml.
 */
public abstract class AppDrawables {
    public static int selector_no_more_reminders_check_dark = R.drawable.selector_no_more_reminders_check_dark;
}
