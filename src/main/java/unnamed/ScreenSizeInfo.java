/*
 * Immutable holder of a width, a height and a float density, with equality based on those values.
 */
package unnamed;

public final class ScreenSizeInfo
{

    public ScreenSizeInfo(int i, int j, float f)
    {
        width = i;
        height = j;
        density = f;
    }

    public final int getHeight()
    {
        return height;
    }

    public final int getWidth()
    {
        return width;
    }

    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(!(obj instanceof ScreenSizeInfo))
            return false;
        obj = (ScreenSizeInfo)obj;
        if(width != ((ScreenSizeInfo) (obj)).width)
            return false;
        if(height != ((ScreenSizeInfo) (obj)).height)
            return false;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which matches
        // the bit-based hash.
        return Float.compare(density, ((ScreenSizeInfo) (obj)).density) == 0;
    }

    public int hashCode()
    {
        // For example, width 2, height 3 and density 1.0f give (2*31+3)*31 = 2015, plus
        // 1065353216, for a hash of 1065355231.
        return Float.floatToIntBits(density) + (width * 31 + height) * 31;
    }

    public String toString()
    {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("BrimeLioScreenSizeInfo(width=");
        stringbuilder.append(width);
        stringbuilder.append(", height=");
        stringbuilder.append(height);
        stringbuilder.append(", density=");
        stringbuilder.append(density);
        stringbuilder.append(")");
        return stringbuilder.toString();
    }

    public final int width;
    public final int height;
    public final float density;
}
