package unnamed;

/**
 * Raw resource ids (Lottie animations). Literal values equal the pins in res/values/public.xml.
 */
public abstract class JoystickDrawableIds {
    public static int joystick_usage_drag_fast = R.raw.joystick_usage_drag_fast;
    public static int joystick_usage_drag_slow = R.raw.joystick_usage_drag_slow;
    public static int joystick_usage_gear_speed = R.raw.joystick_usage_gear_speed;
}
