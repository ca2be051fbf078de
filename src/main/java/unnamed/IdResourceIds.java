package unnamed;

/**
 * View and navigation ids. Literal values equal the pins in res/values/public.xml.
 */
public abstract class IdResourceIds {
    public static int action_profileFragment_to_chooseGenderFragment = 2131361959;
    public static int action_profileFragment_to_deleteAccountFragment = 2131361960;
    public static int action_profileFragment_to_editNicknameFragment = 2131361961;
    public static int action_profileFragment_to_inputVercodeFragment = 2131361962;
    public static int action_profileFragment_to_previewAvatarFragment = 2131361963;
    public static int navigation_helper = 2131363575;
    public static int navigation_settings = 2131363609;
}
