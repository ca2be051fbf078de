/*
 * Holds eight int constants for the ucrop_ strings, in alphabetical order with consecutive values
 * from 2132020154 to 2132020161; the fields are public, static and not final.
 */
package unnamed;

public abstract class UCropStringResources {
   public static int ucrop_crop = 2132020154;
   public static int ucrop_error_input_data_is_absent = 2132020155;
   public static int ucrop_label_edit_photo = 2132020156;
   public static int ucrop_label_original = 2132020157;
   public static int ucrop_menu_crop = 2132020158;
   public static int ucrop_mutate_exception_hint = 2132020159;
   public static int ucrop_rotate = 2132020160;
   public static int ucrop_scale = 2132020161;
}
