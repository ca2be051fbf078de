package unnamed;

/**
 * Navigation graph ids. Literal values equal the pins in res/values/public.xml.
 */
public abstract class NavigationResourceIds {
    public static int mobile_navigation = R.navigation.mobile_navigation;
}
