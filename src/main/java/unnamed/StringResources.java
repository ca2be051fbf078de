package unnamed;

import android.content.Context;

/**
 * String resource ids. Literal values equal the pins in res/values/public.xml.
 */
public abstract class StringResources {
    public static int album_115 = 2132017279;
    public static int settings_general_12 = 2132019920;

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }
}
