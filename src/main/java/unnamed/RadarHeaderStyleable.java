/*
 * Attribute ids for BezierRadarHeader, with each attribute's index into that array.
 */
package unnamed;

public abstract class RadarHeaderStyleable {

    public static int[] BezierRadarHeader = {2130970153, 2130970172, 2130970198};
    /**
     * These indexes, 0, 1 and 2, match the attribute positions in the BezierRadarHeader array.
     */
    public static int BezierRadarHeader_srlAccentColor = 0;
    public static int BezierRadarHeader_srlEnableHorizontalDrag = 1;
    public static int BezierRadarHeader_srlPrimaryColor = 2;
}
