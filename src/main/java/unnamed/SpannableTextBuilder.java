/*
 * Builds styled CharSequences for display. One is a coordinate line of the form "title | label
 * value | label value", where every segment carries its own color and absolute-size spans. The
 * other is a prefixed file path with the path part colored. The two number formatters turn decimal
 * values into hours-minutes-seconds and into signed degrees-minutes-seconds text. The $default
 * helpers and the static overloads fill in resource colors, dp sizes and label ids wherever their
 * mask bits are set.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SpannableTextBuilder {
    /**
     * Shared instance used by the static convenience overloads.
     */
    public static final SpannableTextBuilder INSTANCE = new SpannableTextBuilder();


    /**
     * 构建坐标文本，支持标题和坐标信息的样式处理
     *
     * @param context 上下文对象，用于获取字符串资源
     * @param baseText 标题文本，去除首尾空白后为空时不显示
     * @param longitude 以时分秒格式显示的值
     * @param latitude 以度分秒格式显示的值
     * @param firstLabelRes 第一项标签字符串资源ID
     * @param secondLabelRes 第二项标签字符串资源ID
     * @param titleColor 标题颜色
     * @param separatorColor 分隔符颜色
     * @param textColor 坐标文本颜色
     * @param titleTextSize 标题字体大小
     * @param textSize 坐标文本和分隔符字体大小
     * @return 构建好的CharSequence文本
     */
    public final CharSequence buildCoordinateText(Context context, String baseText, double longitude, double latitude, int firstLabelRes, int secondLabelRes, int titleColor, int separatorColor, int textColor, int titleTextSize, int textSize) {
        Intrinsics.checkNotNullParameter(context, "context");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // A null title or a whitespace-only title both end up empty, so the title and its
        // separator are skipped and the line starts at the first label.
        String strTrim = baseText != null ? StringsKt.trim(baseText).toString() : null;
        if (strTrim == null) {
            strTrim = "";
        }
        boolean hasBaseText = strTrim.length() > 0;
        // 如果有基础baseText，添加标题样式
        if (hasBaseText) {
            appendSpan(spannableStringBuilder, strTrim, titleTextSize, titleColor);
            appendSeparator(textSize, separatorColor, spannableStringBuilder);
        }
        String coordinateText = context.getString(firstLabelRes);
        Intrinsics.checkNotNullExpressionValue(coordinateText, "getString(...)");
        String positionText = context.getString(secondLabelRes);
        Intrinsics.checkNotNullExpressionValue(positionText, "getString(...)");
        // 第一项：标签和时分秒格式的值
        appendSpan(spannableStringBuilder, coordinateText, textSize, textColor);
        // There is no separator between a label and its value, only the leading space. Example:
        // 82.5 gives "82h 30m 00.0s".
        appendSpan(spannableStringBuilder, " " + formatHoursMinutes(longitude), textSize, textColor);
        appendSeparator(textSize, separatorColor, spannableStringBuilder);
        // 第二项：标签和度分秒格式的值
        appendSpan(spannableStringBuilder, positionText, textSize, textColor);
        // Example: 45.5 gives "+45° 30' 00.0\"", and -12.25 gives "-12° 15' 00.0\"".
        appendSpan(spannableStringBuilder, " " + formatCoordinate(latitude), textSize, textColor);
        return spannableStringBuilder;
    }

    public static final void appendSeparator(int coordinateFontSize, int coordinateColor, SpannableStringBuilder builder) {
        appendSpan(builder, " | ", coordinateFontSize, coordinateColor);
    }

    public static final void appendSpan(SpannableStringBuilder builder, String text, int fontSize, int color) {
        int start = builder.length();
        builder.append(text);
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so each span covers exactly the text just
        // appended and does not spread onto later appends.
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), 33);
        builder.setSpan(new AbsoluteSizeSpan(fontSize), start, builder.length(), 33);
    }

    public final String formatCoordinate(double decimal) {
        // Works on the absolute value and takes the sign from the original, so -0.0 still compares
        // >= 0 and gets "+".
        int degrees = (int) Math.abs(decimal);
        int minutes = (int) ((Math.abs(decimal) * 60) - (degrees * 60));
        // Seconds are whatever remains after removing whole degrees and minutes; for 45.5 that is
        // 163800 - 162000 - 1800 = 0. The format then pads this to width 4 with one decimal, so
        // 5.3 prints as "05.3".
        double seconds = ((Math.abs(decimal) * 3600) - ((double) (degrees * 3600))) - ((double) (minutes * 60));
        String sign = decimal >= 0.0d ? "+" : "-";
        kotlin.jvm.internal.StringCompanionObject stringFormatter = kotlin.jvm.internal.StringCompanionObject.INSTANCE;
        String formatted = String.format("%s%02d° %02d' %04.1f\"", Arrays.copyOf(new Object[]{sign, Integer.valueOf(degrees), Integer.valueOf(minutes), Double.valueOf(seconds)}, 4));
        Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
        return formatted;
    }

    public final String formatHoursMinutes(double decimal) {
        // floor rounds toward negative infinity, and nothing caps hours at 24, so values of 24 or
        // more print as hours unchanged.
        int hours = (int) Math.floor(decimal);
        double minutes = (decimal - hours) * 60;
        int minutesInt = (int) Math.floor(minutes);
        // For 82.5: 297000 - 295200 - 1800 = 0 seconds.
        double seconds = (decimal * 3600) - (hours * 3600) - (minutesInt * 60);

        kotlin.jvm.internal.StringCompanionObject stringFormatter = kotlin.jvm.internal.StringCompanionObject.INSTANCE;
        String formatted = String.format("%02dh %02dm %04.1fs", Arrays.copyOf(new Object[]{Integer.valueOf(hours), Integer.valueOf(minutesInt), Double.valueOf(seconds)}, 3));
        Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
        return formatted;
    }

    /**
     * 创建高亮显示指定路径文件的Spannable对象
     *
     * @param context 上下文，用于获取字符串资源
     * @param filePath 文件路径
     * @param highlightColor 高亮颜色
     * @return 处理后的Spannable文本，包含高亮的路径部分
     */
    public final CharSequence highlightPath(Context context, String filePath, int highlightColor) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        // 构建带前缀的完整文本
        String prefix = ResourceHelper.getString(context, StringResourceIds.album_127);
        String fullPath = prefix + filePath;

        // 创建 Spannable 对象
        SpannableStringBuilder spannable = new SpannableStringBuilder(fullPath);

        // 查找并设置高亮样式
        int startIndex = StringsKt.indexOf(fullPath, filePath, 0, false);
        if (startIndex >= 0) {
            spannable.setSpan(new ForegroundColorSpan(highlightColor), startIndex, startIndex + filePath.length(), 33);
        }

        return spannable;
    }

    /**
     * Only bits 16 through 1024 are read, one for each styling parameter from firstLabelRes to
     * textSize. Colors come from ColorResourceIds, and the sizes are 14 dp for the title and 12 dp
     * for the text, converted to pixels.
     */
    public static CharSequence buildCoordinateText$default(SpannableTextBuilder spannableTextBuilder, Context context, String baseText, double longitude, double latitude, int firstLabelRes, int secondLabelRes, int titleColor, int separatorColor, int textColor, int titleTextSize, int textSize, int mask, Object marker) {
        return spannableTextBuilder.buildCoordinateText(context, baseText, longitude, latitude, (mask & 16) != 0 ? StringResourceIds.album_118 : firstLabelRes, (mask & 32) != 0 ? StringResourceIds.album_119 : secondLabelRes, (mask & 64) != 0 ? ContextCompat.getColor(context, ColorResourceIds.dl_color_on_surface) : titleColor, (mask & 128) != 0 ? ContextCompat.getColor(context, ColorResourceIds.dl_color_border_variant) : separatorColor, (mask & 256) != 0 ? ContextCompat.getColor(context, ColorResourceIds.dl_color_on_surface_variant) : textColor, (mask & 512) != 0 ? com.belrorel.dwarflab.utils.picture.DisplayUtils.dpToPx(context, 14.0f) : titleTextSize, (mask & 1024) != 0 ? com.belrorel.dwarflab.utils.picture.DisplayUtils.dpToPx(context, 12.0f) : textSize);
    }

    public static CharSequence highlightPath$default(SpannableTextBuilder spannableTextBuilder, Context context, String filePath, int highlightColor, int mask, Object marker) {
        // Bit 4 stands for the third parameter, highlightColor.
        if ((mask & 4) != 0) {
            highlightColor = ContextCompat.getColor(context, ColorResourceIds.dl_color_on_surface_variant);
        }
        return spannableTextBuilder.highlightPath(context, filePath, highlightColor);
    }

    /** Kotlin callers' form: the default highlight color. */
    public static CharSequence highlightPath(Context context, String filePath) {
        // The 0 color is only a placeholder, because mask 4 replaces it with the default color.
        return highlightPath$default(INSTANCE, context, filePath, 0, 4, null);
    }

    /** Kotlin callers' form: the default labels, colors and sizes. */
    public static CharSequence buildCoordinateText(Context context, String baseText, double longitude, double latitude) {
        // 2032 is 16+32+64+128+256+512+1024, so every label, color and size comes from the
        // defaults.
        return buildCoordinateText$default(INSTANCE, context, baseText, longitude, latitude, 0, 0, 0, 0, 0, 0, 0, 2032, null);
    }
}
