/*
 * Declares a flat table of named int values, one public static field per name; nothing in the
 * class reads, changes or combines them. Fields appear in ASCII order of their names and the
 * values climb in that same order, but with gaps between runs, so a value cannot be worked out
 * from a field's position. Most names under the dl_color_ prefix come in families of variants
 * sharing a stem, and five plain prefixes (error, neutral, primary, secondary, tertiary) each
 * repeat the same eighteen numeric suffixes.
 */
package unnamed;

/**
 * The class is abstract yet declares no abstract members and no constructor, so it cannot be
 * instantiated directly and every field is reached through the class name. The fields are not
 * final, so none is a constant expression: a switch case label cannot name them, the compiler does
 * not inline them into callers, and each read fetches the current static value, which any code may
 * reassign.
 */
public abstract class ColorResourceIds {
    /**
     * These first eighteen names start with an underscore because a Java identifier may not begin
     * with a digit. Their values are consecutive, one step per field, from 2131099648 here to
     * 2131099665 at _ffffff.
     */
    public static int _333333 = 2131099648;
    /**
     * Case in these names is significant and not uniform: _3700B3, _6200EE and _84749C use
     * capitals while _4cd2f5 and the rest use lower case, so references must match the exact
     * spelling. In ASCII the underscore sorts after digits and capitals but before lower-case
     * letters, which puts this whole group ahead of arc_ below.
     */
    public static int _3700B3 = 2131099649;
    public static int _4cd2f5 = 2131099650;
    public static int _6200EE = 2131099651;
    public static int _666666 = 2131099652;
    public static int _669900 = 2131099653;
    public static int _797979 = 2131099654;
    public static int _84749C = 2131099655;
    public static int _999999 = 2131099656;
    public static int _a0a0a0 = 2131099657;
    public static int _cccccc = 2131099658;
    public static int _d8d8d8 = 2131099659;
    public static int _e91e63 = 2131099660;
    public static int _eeeeee = 2131099661;
    public static int _f0f0f0 = 2131099662;
    public static int _f5f5f5 = 2131099663;
    public static int _ff4a57 = 2131099664;
    public static int _ffffff = 2131099665;
    /**
     * The value jumps from 2131099665 to 2131099715 here, with no field holding anything between;
     * gaps like this recur through the table, so subtracting one field's value from another does
     * not count the fields between them.
     */
    public static int arc_fast_popup_window_background = 2131099715;
    public static int black = 2131099721;
    /**
     * This name stands alone, with no _dark or _light sibling, and sorts between black and the
     * dl_color_ block because c comes before d.
     */
    public static int config_color_main_theme = 2131099799;
    /**
     * From here most dl_color_ stems carry six fields in one fixed order: the bare stem, _dark,
     * _dark_disabled, _disabled, _light and _light_disabled. That order is plain ASCII order of
     * the suffixes, and the six values are consecutive, so for this stem they run 2131099856 to
     * 2131099861.
     */
    public static int dl_color_ai_gradient_endpoint = 2131099856;
    public static int dl_color_ai_gradient_endpoint_dark = 2131099857;
    public static int dl_color_ai_gradient_endpoint_dark_disabled = 2131099858;
    public static int dl_color_ai_gradient_endpoint_disabled = 2131099859;
    public static int dl_color_ai_gradient_endpoint_light = 2131099860;
    public static int dl_color_ai_gradient_endpoint_light_disabled = 2131099861;
    /**
     * The startpoint set follows the endpoint set because e sorts before s, and its values
     * continue without a gap, so the two sets together fill twelve consecutive values.
     */
    public static int dl_color_ai_gradient_startpoint = 2131099862;
    public static int dl_color_ai_gradient_startpoint_dark = 2131099863;
    public static int dl_color_ai_gradient_startpoint_dark_disabled = 2131099864;
    public static int dl_color_ai_gradient_startpoint_disabled = 2131099865;
    public static int dl_color_ai_gradient_startpoint_light = 2131099866;
    public static int dl_color_ai_gradient_startpoint_light_disabled = 2131099867;
    /**
     * battery_yellow has all six variants, 2131099868 to 2131099873, and is followed by thirteen
     * values that no field here holds before dl_color_bg_2.
     */
    public static int dl_color_battery_yellow = 2131099868;
    public static int dl_color_battery_yellow_dark = 2131099869;
    public static int dl_color_battery_yellow_dark_disabled = 2131099870;
    public static int dl_color_battery_yellow_disabled = 2131099871;
    public static int dl_color_battery_yellow_light = 2131099872;
    public static int dl_color_battery_yellow_light_disabled = 2131099873;
    /**
     * Not every stem has all six variants: bg_2 has only the bare name and _dark, and their values
     * 2131099887 and 2131099889 skip 2131099888. Before referring to a variant such as a _light
     * form, check that its field is declared here; a missing name fails to compile.
     */
    public static int dl_color_bg_2 = 2131099887;
    public static int dl_color_bg_2_dark = 2131099889;
    /**
     * Under the black stem, ASCII order puts black_20 and black_95 between the bare name and
     * black_dark, because a digit sorts before d. So dl_color_black is 2131099908 while
     * dl_color_black_dark is 2131099915, seven apart rather than adjacent. The _20 and _95 forms
     * carry only the bare, _dark and _light variants.
     */
    public static int dl_color_black = 2131099908;
    public static int dl_color_black_20 = 2131099909;
    public static int dl_color_black_20_dark = 2131099910;
    public static int dl_color_black_20_light = 2131099911;
    public static int dl_color_black_95 = 2131099912;
    public static int dl_color_black_95_dark = 2131099913;
    public static int dl_color_black_95_light = 2131099914;
    public static int dl_color_black_dark = 2131099915;
    public static int dl_color_black_dark_disabled = 2131099916;
    public static int dl_color_black_disabled = 2131099917;
    public static int dl_color_black_light = 2131099918;
    public static int dl_color_black_light_disabled = 2131099919;
    /**
     * border_4_dark at 2131099928 has no bare border_4 or _light partner in this table, and since
     * 4 sorts before d it lands between the bare border (2131099920) and border_dark (2131099929).
     */
    public static int dl_color_border = 2131099920;
    public static int dl_color_border_4_dark = 2131099928;
    public static int dl_color_border_dark = 2131099929;
    public static int dl_color_border_dark_disabled = 2131099930;
    public static int dl_color_border_disabled = 2131099931;
    public static int dl_color_border_light = 2131099932;
    public static int dl_color_border_light_disabled = 2131099933;
    /**
     * The word variant here belongs to the stem, not to the suffixes; border_variant repeats the
     * six-variant pattern from 2131099937 to 2131099942.
     */
    public static int dl_color_border_variant = 2131099937;
    public static int dl_color_border_variant_dark = 2131099938;
    public static int dl_color_border_variant_dark_disabled = 2131099939;
    public static int dl_color_border_variant_disabled = 2131099940;
    public static int dl_color_border_variant_light = 2131099941;
    public static int dl_color_border_variant_light_disabled = 2131099942;
    /**
     * The error_container set sorts between the bare error stem and error_dark, because c precedes
     * d, so dl_color_error (2131099954) and dl_color_error_dark (2131099968) have seven unheld
     * values and the six container fields between them.
     */
    public static int dl_color_error = 2131099954;
    public static int dl_color_error_container = 2131099962;
    public static int dl_color_error_container_dark = 2131099963;
    public static int dl_color_error_container_dark_disabled = 2131099964;
    public static int dl_color_error_container_disabled = 2131099965;
    public static int dl_color_error_container_light = 2131099966;
    public static int dl_color_error_container_light_disabled = 2131099967;
    public static int dl_color_error_dark = 2131099968;
    public static int dl_color_error_dark_disabled = 2131099969;
    public static int dl_color_error_disabled = 2131099970;
    public static int dl_color_error_light = 2131099971;
    public static int dl_color_error_light_disabled = 2131099972;
    /**
     * The four gradient stems, primary and secondary each with end and start, carry all six
     * variants and fill 24 consecutive values, 2131099977 to 2131100000.
     */
    public static int dl_color_gradient_primary_end = 2131099977;
    public static int dl_color_gradient_primary_end_dark = 2131099978;
    public static int dl_color_gradient_primary_end_dark_disabled = 2131099979;
    public static int dl_color_gradient_primary_end_disabled = 2131099980;
    public static int dl_color_gradient_primary_end_light = 2131099981;
    public static int dl_color_gradient_primary_end_light_disabled = 2131099982;
    public static int dl_color_gradient_primary_start = 2131099983;
    public static int dl_color_gradient_primary_start_dark = 2131099984;
    public static int dl_color_gradient_primary_start_dark_disabled = 2131099985;
    public static int dl_color_gradient_primary_start_disabled = 2131099986;
    public static int dl_color_gradient_primary_start_light = 2131099987;
    public static int dl_color_gradient_primary_start_light_disabled = 2131099988;
    public static int dl_color_gradient_secondary_end = 2131099989;
    public static int dl_color_gradient_secondary_end_dark = 2131099990;
    public static int dl_color_gradient_secondary_end_dark_disabled = 2131099991;
    public static int dl_color_gradient_secondary_end_disabled = 2131099992;
    public static int dl_color_gradient_secondary_end_light = 2131099993;
    public static int dl_color_gradient_secondary_end_light_disabled = 2131099994;
    public static int dl_color_gradient_secondary_start = 2131099995;
    public static int dl_color_gradient_secondary_start_dark = 2131099996;
    public static int dl_color_gradient_secondary_start_dark_disabled = 2131099997;
    public static int dl_color_gradient_secondary_start_disabled = 2131099998;
    public static int dl_color_gradient_secondary_start_light = 2131099999;
    public static int dl_color_gradient_secondary_start_light_disabled = 2131100000;
    public static int dl_color_link = 2131100010;
    public static int dl_color_link_dark = 2131100011;
    public static int dl_color_link_dark_disabled = 2131100012;
    public static int dl_color_link_disabled = 2131100013;
    public static int dl_color_link_light = 2131100014;
    public static int dl_color_link_light_disabled = 2131100015;
    /**
     * The mask stems (medium, strong, weak, weakest) come only as bare, _dark and _light, with no
     * disabled forms, and their values leave holes: medium ends at 2131100019 and strong begins at
     * 2131100021.
     */
    public static int dl_color_mask_medium = 2131100017;
    public static int dl_color_mask_medium_dark = 2131100018;
    public static int dl_color_mask_medium_light = 2131100019;
    public static int dl_color_mask_strong = 2131100021;
    public static int dl_color_mask_strong_dark = 2131100022;
    public static int dl_color_mask_strong_light = 2131100023;
    /**
     * Within the weak set, 2131100027 is skipped between the bare name (2131100026) and _dark
     * (2131100028), so even a single stem's variants need not be consecutive.
     */
    public static int dl_color_mask_weak = 2131100026;
    public static int dl_color_mask_weak_dark = 2131100028;
    public static int dl_color_mask_weak_light = 2131100029;
    public static int dl_color_mask_weakest = 2131100031;
    public static int dl_color_mask_weakest_dark = 2131100032;
    public static int dl_color_mask_weakest_light = 2131100033;
    /**
     * The on_ stems each supply six variants, and where a _container form exists its six fields
     * sort before the stem's own _dark fields; on_surface has no container form. Together these
     * stems run unbroken from 2131100034 to 2131100093.
     */
    public static int dl_color_on_error = 2131100034;
    public static int dl_color_on_error_container = 2131100035;
    public static int dl_color_on_error_container_dark = 2131100036;
    public static int dl_color_on_error_container_dark_disabled = 2131100037;
    public static int dl_color_on_error_container_disabled = 2131100038;
    public static int dl_color_on_error_container_light = 2131100039;
    public static int dl_color_on_error_container_light_disabled = 2131100040;
    public static int dl_color_on_error_dark = 2131100041;
    public static int dl_color_on_error_dark_disabled = 2131100042;
    public static int dl_color_on_error_disabled = 2131100043;
    public static int dl_color_on_error_light = 2131100044;
    public static int dl_color_on_error_light_disabled = 2131100045;
    public static int dl_color_on_primary = 2131100046;
    public static int dl_color_on_primary_container = 2131100047;
    public static int dl_color_on_primary_container_dark = 2131100048;
    public static int dl_color_on_primary_container_dark_disabled = 2131100049;
    public static int dl_color_on_primary_container_disabled = 2131100050;
    public static int dl_color_on_primary_container_light = 2131100051;
    public static int dl_color_on_primary_container_light_disabled = 2131100052;
    public static int dl_color_on_primary_dark = 2131100053;
    public static int dl_color_on_primary_dark_disabled = 2131100054;
    public static int dl_color_on_primary_disabled = 2131100055;
    public static int dl_color_on_primary_light = 2131100056;
    public static int dl_color_on_primary_light_disabled = 2131100057;
    public static int dl_color_on_secondary = 2131100058;
    public static int dl_color_on_secondary_container = 2131100059;
    public static int dl_color_on_secondary_container_dark = 2131100060;
    public static int dl_color_on_secondary_container_dark_disabled = 2131100061;
    public static int dl_color_on_secondary_container_disabled = 2131100062;
    public static int dl_color_on_secondary_container_light = 2131100063;
    public static int dl_color_on_secondary_container_light_disabled = 2131100064;
    public static int dl_color_on_secondary_dark = 2131100065;
    public static int dl_color_on_secondary_dark_disabled = 2131100066;
    public static int dl_color_on_secondary_disabled = 2131100067;
    public static int dl_color_on_secondary_light = 2131100068;
    public static int dl_color_on_secondary_light_disabled = 2131100069;
    public static int dl_color_on_surface = 2131100070;
    public static int dl_color_on_surface_dark = 2131100071;
    public static int dl_color_on_surface_dark_disabled = 2131100072;
    public static int dl_color_on_surface_disabled = 2131100073;
    public static int dl_color_on_surface_light = 2131100074;
    public static int dl_color_on_surface_light_disabled = 2131100075;
    public static int dl_color_on_surface_variant = 2131100076;
    public static int dl_color_on_surface_variant_dark = 2131100077;
    public static int dl_color_on_surface_variant_dark_disabled = 2131100078;
    public static int dl_color_on_surface_variant_disabled = 2131100079;
    public static int dl_color_on_surface_variant_light = 2131100080;
    public static int dl_color_on_surface_variant_light_disabled = 2131100081;
    public static int dl_color_on_tertiary = 2131100082;
    public static int dl_color_on_tertiary_container = 2131100083;
    public static int dl_color_on_tertiary_container_dark = 2131100084;
    public static int dl_color_on_tertiary_container_dark_disabled = 2131100085;
    public static int dl_color_on_tertiary_container_disabled = 2131100086;
    public static int dl_color_on_tertiary_container_light = 2131100087;
    public static int dl_color_on_tertiary_container_light_disabled = 2131100088;
    public static int dl_color_on_tertiary_dark = 2131100089;
    public static int dl_color_on_tertiary_dark_disabled = 2131100090;
    public static int dl_color_on_tertiary_disabled = 2131100091;
    public static int dl_color_on_tertiary_light = 2131100092;
    public static int dl_color_on_tertiary_light_disabled = 2131100093;
    /**
     * pressed_10 has only the bare, _dark and _light forms, 2131100094 to 2131100096, directly
     * before dl_color_primary.
     */
    public static int dl_color_pressed_10 = 2131100094;
    public static int dl_color_pressed_10_dark = 2131100095;
    public static int dl_color_pressed_10_light = 2131100096;
    /**
     * dl_color_primary is 2131100097 but primary_container starts at 2131100112, so fourteen
     * values lie between the bare stem and its next field with nothing here holding them.
     */
    public static int dl_color_primary = 2131100097;
    public static int dl_color_primary_container = 2131100112;
    public static int dl_color_primary_container_dark = 2131100113;
    public static int dl_color_primary_container_dark_disabled = 2131100114;
    public static int dl_color_primary_container_disabled = 2131100115;
    public static int dl_color_primary_container_light = 2131100116;
    public static int dl_color_primary_container_light_disabled = 2131100117;
    public static int dl_color_primary_dark = 2131100121;
    public static int dl_color_primary_dark_disabled = 2131100122;
    public static int dl_color_primary_disabled = 2131100123;
    public static int dl_color_primary_light = 2131100124;
    public static int dl_color_primary_light_disabled = 2131100125;
    /**
     * primary_text has only the bare and _dark forms, 2131100126 and 2131100127, with no _light
     * field; title_text further down has the same two-form shape but skips 2131100248 between its
     * pair.
     */
    public static int dl_color_primary_text = 2131100126;
    public static int dl_color_primary_text_dark = 2131100127;
    public static int dl_color_secondary = 2131100153;
    public static int dl_color_secondary_container = 2131100158;
    public static int dl_color_secondary_container_dark = 2131100159;
    public static int dl_color_secondary_container_dark_disabled = 2131100160;
    public static int dl_color_secondary_container_disabled = 2131100161;
    public static int dl_color_secondary_container_light = 2131100162;
    public static int dl_color_secondary_container_light_disabled = 2131100163;
    public static int dl_color_secondary_container_variant = 2131100164;
    public static int dl_color_secondary_container_variant_dark = 2131100165;
    public static int dl_color_secondary_container_variant_light = 2131100166;
    public static int dl_color_secondary_dark = 2131100167;
    public static int dl_color_secondary_dark_disabled = 2131100168;
    public static int dl_color_secondary_disabled = 2131100169;
    public static int dl_color_secondary_light = 2131100170;
    public static int dl_color_secondary_light_disabled = 2131100171;
    /**
     * The surface stem has the largest family: surface_bright, surface_container with _high,
     * _highest, _low and _lowest, and surface_dim, each with six variants, plus the bare surface
     * forms. All of them run unbroken from 2131100183 to 2131100230.
     */
    public static int dl_color_surface = 2131100183;
    public static int dl_color_surface_bright = 2131100184;
    public static int dl_color_surface_bright_dark = 2131100185;
    public static int dl_color_surface_bright_dark_disabled = 2131100186;
    public static int dl_color_surface_bright_disabled = 2131100187;
    public static int dl_color_surface_bright_light = 2131100188;
    public static int dl_color_surface_bright_light_disabled = 2131100189;
    public static int dl_color_surface_container = 2131100190;
    public static int dl_color_surface_container_dark = 2131100191;
    public static int dl_color_surface_container_dark_disabled = 2131100192;
    public static int dl_color_surface_container_disabled = 2131100193;
    /**
     * ASCII order splits the surface_container set: its _high and _highest families sit between
     * _disabled at 2131100193 and _light at 2131100206, so the container's own six variants are
     * not adjacent.
     */
    public static int dl_color_surface_container_high = 2131100194;
    public static int dl_color_surface_container_high_dark = 2131100195;
    public static int dl_color_surface_container_high_dark_disabled = 2131100196;
    public static int dl_color_surface_container_high_disabled = 2131100197;
    public static int dl_color_surface_container_high_light = 2131100198;
    public static int dl_color_surface_container_high_light_disabled = 2131100199;
    public static int dl_color_surface_container_highest = 2131100200;
    public static int dl_color_surface_container_highest_dark = 2131100201;
    public static int dl_color_surface_container_highest_dark_disabled = 2131100202;
    public static int dl_color_surface_container_highest_disabled = 2131100203;
    public static int dl_color_surface_container_highest_light = 2131100204;
    public static int dl_color_surface_container_highest_light_disabled = 2131100205;
    public static int dl_color_surface_container_light = 2131100206;
    public static int dl_color_surface_container_light_disabled = 2131100207;
    public static int dl_color_surface_container_low = 2131100208;
    public static int dl_color_surface_container_low_dark = 2131100209;
    public static int dl_color_surface_container_low_dark_disabled = 2131100210;
    public static int dl_color_surface_container_low_disabled = 2131100211;
    public static int dl_color_surface_container_low_light = 2131100212;
    public static int dl_color_surface_container_low_light_disabled = 2131100213;
    public static int dl_color_surface_container_lowest = 2131100214;
    public static int dl_color_surface_container_lowest_dark = 2131100215;
    public static int dl_color_surface_container_lowest_dark_disabled = 2131100216;
    public static int dl_color_surface_container_lowest_disabled = 2131100217;
    public static int dl_color_surface_container_lowest_light = 2131100218;
    public static int dl_color_surface_container_lowest_light_disabled = 2131100219;
    /**
     * The bare surface stem's own variants are split by surface_dim, because dark sorts before dim
     * and dim before disabled: surface_dark is 2131100220, surface_disabled 2131100228.
     */
    public static int dl_color_surface_dark = 2131100220;
    public static int dl_color_surface_dark_disabled = 2131100221;
    public static int dl_color_surface_dim = 2131100222;
    public static int dl_color_surface_dim_dark = 2131100223;
    public static int dl_color_surface_dim_dark_disabled = 2131100224;
    public static int dl_color_surface_dim_disabled = 2131100225;
    public static int dl_color_surface_dim_light = 2131100226;
    public static int dl_color_surface_dim_light_disabled = 2131100227;
    public static int dl_color_surface_disabled = 2131100228;
    public static int dl_color_surface_light = 2131100229;
    public static int dl_color_surface_light_disabled = 2131100230;
    public static int dl_color_tertiary = 2131100235;
    public static int dl_color_tertiary_container = 2131100236;
    public static int dl_color_tertiary_container_dark = 2131100237;
    public static int dl_color_tertiary_container_dark_disabled = 2131100238;
    public static int dl_color_tertiary_container_disabled = 2131100239;
    public static int dl_color_tertiary_container_light = 2131100240;
    public static int dl_color_tertiary_container_light_disabled = 2131100241;
    public static int dl_color_tertiary_dark = 2131100242;
    public static int dl_color_tertiary_dark_disabled = 2131100243;
    public static int dl_color_tertiary_disabled = 2131100244;
    public static int dl_color_tertiary_light = 2131100245;
    public static int dl_color_tertiary_light_disabled = 2131100246;
    public static int dl_color_title_text = 2131100247;
    public static int dl_color_title_text_dark = 2131100249;
    public static int dl_color_transparent = 2131100251;
    /**
     * Like black, the white stem has numbered forms, here _10, _30, _50 and _80, each with bare,
     * _dark and _light, sorting before the six plain white variants; white_light_disabled at
     * 2131100277 ends the dl_color_ block.
     */
    public static int dl_color_white = 2131100260;
    public static int dl_color_white_10 = 2131100261;
    public static int dl_color_white_10_dark = 2131100262;
    public static int dl_color_white_10_light = 2131100263;
    public static int dl_color_white_30 = 2131100264;
    public static int dl_color_white_30_dark = 2131100265;
    public static int dl_color_white_30_light = 2131100266;
    public static int dl_color_white_50 = 2131100267;
    public static int dl_color_white_50_dark = 2131100268;
    public static int dl_color_white_50_light = 2131100269;
    public static int dl_color_white_80 = 2131100270;
    public static int dl_color_white_80_dark = 2131100271;
    public static int dl_color_white_80_light = 2131100272;
    public static int dl_color_white_dark = 2131100273;
    public static int dl_color_white_dark_disabled = 2131100274;
    public static int dl_color_white_disabled = 2131100275;
    public static int dl_color_white_light = 2131100276;
    public static int dl_color_white_light_disabled = 2131100277;
    /**
     * Sorting is by characters, not numbers, so error100 (2131100283) falls between error10
     * (2131100282) and error15 (2131100284), and error5 (2131100290) comes after error40; a
     * suffix's numeric size cannot be read from value order.
     */
    public static int error0 = 2131100281;
    public static int error10 = 2131100282;
    public static int error100 = 2131100283;
    public static int error15 = 2131100284;
    public static int error20 = 2131100285;
    public static int error25 = 2131100286;
    public static int error30 = 2131100287;
    public static int error35 = 2131100288;
    public static int error40 = 2131100289;
    public static int error5 = 2131100290;
    public static int error50 = 2131100291;
    public static int error60 = 2131100292;
    public static int error70 = 2131100293;
    public static int error80 = 2131100294;
    public static int error90 = 2131100295;
    public static int error95 = 2131100296;
    public static int error98 = 2131100297;
    public static int error99 = 2131100298;
    /**
     * neutral0 is 661 values past error99 (2131100298), the widest gap in the table; the same
     * character ordering holds inside this ramp, with neutral100 at 2131100961.
     */
    public static int neutral0 = 2131100959;
    public static int neutral10 = 2131100960;
    public static int neutral100 = 2131100961;
    public static int neutral15 = 2131100962;
    public static int neutral20 = 2131100963;
    public static int neutral25 = 2131100964;
    public static int neutral30 = 2131100965;
    public static int neutral35 = 2131100966;
    public static int neutral40 = 2131100967;
    public static int neutral5 = 2131100968;
    public static int neutral50 = 2131100969;
    public static int neutral60 = 2131100970;
    public static int neutral70 = 2131100971;
    public static int neutral80 = 2131100972;
    public static int neutral90 = 2131100973;
    public static int neutral95 = 2131100974;
    public static int neutral98 = 2131100975;
    public static int neutral99 = 2131100976;
    /**
     * primary0 to primary99 fill 2131100993 to 2131101010 with no gap; these names are separate
     * fields from dl_color_primary above, and nothing in this class links one to the other.
     */
    public static int primary0 = 2131100993;
    public static int primary10 = 2131100994;
    public static int primary100 = 2131100995;
    public static int primary15 = 2131100996;
    public static int primary20 = 2131100997;
    public static int primary25 = 2131100998;
    public static int primary30 = 2131100999;
    public static int primary35 = 2131101000;
    public static int primary40 = 2131101001;
    public static int primary5 = 2131101002;
    public static int primary50 = 2131101003;
    public static int primary60 = 2131101004;
    public static int primary70 = 2131101005;
    public static int primary80 = 2131101006;
    public static int primary90 = 2131101007;
    public static int primary95 = 2131101008;
    public static int primary98 = 2131101009;
    public static int primary99 = 2131101010;
    /**
     * The purple names sort between primary99 and secondary0 because pu follows pr, and the value
     * skips from 2131101010 to 2131101019 before them.
     */
    public static int purple_200 = 2131101019;
    public static int purple_500 = 2131101020;
    public static int purple_700 = 2131101021;
    public static int secondary0 = 2131101029;
    public static int secondary10 = 2131101030;
    public static int secondary100 = 2131101031;
    public static int secondary15 = 2131101032;
    public static int secondary20 = 2131101033;
    public static int secondary25 = 2131101034;
    public static int secondary30 = 2131101035;
    public static int secondary35 = 2131101036;
    public static int secondary40 = 2131101037;
    public static int secondary5 = 2131101038;
    public static int secondary50 = 2131101039;
    public static int secondary60 = 2131101040;
    public static int secondary70 = 2131101041;
    public static int secondary80 = 2131101042;
    public static int secondary90 = 2131101043;
    public static int secondary95 = 2131101044;
    public static int secondary98 = 2131101045;
    public static int secondary99 = 2131101046;
    /**
     * teal sorts before tertiary because a precedes r in the third letter, and teal_700
     * (2131101077) is immediately followed by tertiary0 (2131101078).
     */
    public static int teal_200 = 2131101076;
    public static int teal_700 = 2131101077;
    /**
     * This last ramp ends at tertiary99 with 2131101095, the largest value declared, so every
     * other field here holds a smaller int.
     */
    public static int tertiary0 = 2131101078;
    public static int tertiary10 = 2131101079;
    public static int tertiary100 = 2131101080;
    public static int tertiary15 = 2131101081;
    public static int tertiary20 = 2131101082;
    public static int tertiary25 = 2131101083;
    public static int tertiary30 = 2131101084;
    public static int tertiary35 = 2131101085;
    public static int tertiary40 = 2131101086;
    public static int tertiary5 = 2131101087;
    public static int tertiary50 = 2131101088;
    public static int tertiary60 = 2131101089;
    public static int tertiary70 = 2131101090;
    public static int tertiary80 = 2131101091;
    public static int tertiary90 = 2131101092;
    public static int tertiary95 = 2131101093;
    public static int tertiary98 = 2131101094;
    public static int tertiary99 = 2131101095;
}
