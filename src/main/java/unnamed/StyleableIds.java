/*
 * Styleable attribute arrays, each paired with index fields that give an attribute's position in
 * its array.
 */
package unnamed;

public abstract class StyleableIds {

    public static int[] LoadingImageView = {2130968918, 2130969409, 2130969410};

    /**
     * These indices point into LoadingImageView: imageAspectRatio, at 1, selects the second entry,
     * so the array order and the indices must change together.
     */
    public static int LoadingImageView_circleCrop = 0;
    public static int LoadingImageView_imageAspectRatio = 1;
    public static int LoadingImageView_imageAspectRatioAdjust = 2;

    /**
     * SignInButton follows the same layout: buttonSize at 0, colorScheme at 1, scopeUris at 2.
     */
    public static int[] SignInButton = {2130968789, 2130968993, 2130970038};

    public static int SignInButton_buttonSize = 0;
    public static int SignInButton_colorScheme = 1;
    public static int SignInButton_scopeUris = 2;

    /**
     * The TitleLayout values are copied from R.styleable when the class initialises, so they stay
     * in step with that generated table.
     */
    public static int[] TitleLayout = R.styleable.TitleLayout;
    public static int TitleLayout_backIconRes = R.styleable.TitleLayout_backIconRes;
    public static int TitleLayout_isShowBack = R.styleable.TitleLayout_isShowBack;
    public static int TitleLayout_titleBackgroundColor = R.styleable.TitleLayout_titleBackgroundColor;
    public static int TitleLayout_titleText = R.styleable.TitleLayout_titleText;
    public static int TitleLayout_titleTextColor = R.styleable.TitleLayout_titleTextColor;
    public static int TitleLayout_titleTextSize = R.styleable.TitleLayout_titleTextSize;
}
