/*
 * Reads one Lottie gradient stroke object from JSON into a GradientStroke. parseShapeGroup loops
 * over the object's keys, matches each against SHAPE_KEYS by index and reads the value with the
 * matching helper. Nested gradient colours use PROPERTY_KEYS, and dash entries use
 * NAME_VALUE_KEYS. Unknown keys are skipped along with their values, and fields whose key never
 * appears stay null or keep their defaults. The reader must already be inside the stroke object,
 * since this method neither begins nor ends it.
 */
package unnamed;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ShapeGroupParser {
    /**
     * Dash entries: "n" at index 0 gives the kind, and "v" at index 1 gives the value.
     */
    public static final JsonReader2.Options NAME_VALUE_KEYS = JsonReader2.Options.of("n", "v");
    /**
     * Gradient colour object: "p" at index 0 gives the colour count, and "k" at index 1 gives the
     * colour data.
     */
    public static final JsonReader2.Options PROPERTY_KEYS = JsonReader2.Options.of("p", "k");
    /**
     * Each key's position is its case label in the switch, so "nm" is 0, "g" is 1 and "d" is 11;
     * inserting or reordering keys shifts every branch.
     */
    public static final JsonReader2.Options SHAPE_KEYS = JsonReader2.Options.of("nm", "g", "o", "t", "s", "e", "w", "lc", "lj", "ml", "hd", "d");

    public static GradientStroke parseShapeGroup(JsonReader2 reader, LottieContext context) throws EOFException, JsonParseException {
        String name = null;
        AnimatableGradientColorValue variableColorStroke = null;
        GradientType type = null;
        AnimatablePointValue variablePoint = null;
        AnimatablePointValue variablePoint2 = null;
        AnimatableFloatValue variableValue = null;

        ShapeStroke.LineCapType cap = null;
        ShapeStroke.LineJoinType join = null;
        List<AnimatableFloatValue> valueList = new ArrayList<>();
        // Defaults when a key is absent: miter limit 0, not hidden, an empty dash list and no
        // offset.
        float miterLimit = 0.0f;
        boolean hidden = false;
        AnimatableFloatValue offsetValue = null;
        AnimatableIntegerValue variablePropertyValueList = null;
        while (reader.hasNext()) {
            switch (reader.selectName(SHAPE_KEYS)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    reader.beginObject();
                    // Stays -1 when "k" comes before "p", and in that case the colour parser
                    // receives -1 as the count.
                    int numOfColors = -1;
                    while (reader.hasNext()) {
                        int k = reader.selectName(PROPERTY_KEYS);
                        // Index 0 reads the count, index 1 parses the colours, and any other key
                        // is skipped with its value.
                        if (k != 0) {
                            if (k != 1) {
                                reader.skipName();
                                reader.skipValue();
                                continue;
                            }
                            variableColorStroke = com.airbnb.lottie.parser.a.g(reader, context, numOfColors);
                            continue;
                        }
                        numOfColors = reader.nextInt();
                    }
                    reader.endObject();
                    break;
                case 2:
                    variablePropertyValueList = com.airbnb.lottie.parser.a.h(reader, context);
                    break;
                case 3:
                    // Only the value 1 gives LINEAR; every other integer, such as 2, gives RADIAL.
                    type = reader.nextInt() == 1 ? GradientType.LINEAR : GradientType.RADIAL;
                    break;
                case 4:
                    variablePoint = com.airbnb.lottie.parser.a.i(reader, context);
                    break;
                case 5:
                    // Keys "s" and "e" are read by the same point helper into the two point
                    // values.
                    variablePoint2 = com.airbnb.lottie.parser.a.i(reader, context);
                    break;
                case 6:
                    variableValue = com.airbnb.lottie.parser.a.e(reader, context);
                    break;
                case 7:
                    // The JSON values start at 1, so 1 selects the first LineCapType; 0 or a value
                    // above the enum size throws ArrayIndexOutOfBoundsException.
                    cap = ShapeStroke.LineCapType.values()[reader.nextInt() - 1];
                    break;
                case 8:
                    // Uses the same 1-based mapping as the line cap.
                    join = ShapeStroke.LineJoinType.values()[reader.nextInt() - 1];
                    break;
                case 9:
                    // Read as a double and narrowed to float.
                    miterLimit = (float) reader.nextDouble();
                    break;
                case 10:
                    hidden = reader.nextBoolean();
                    break;
                case 11:
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // The value and the kind are reset for each dash entry.
                        AnimatableFloatValue value = null;
                        String dashKind = null;
                        reader.beginObject();
                        while (reader.hasNext()) {
                            int k = reader.selectName(NAME_VALUE_KEYS);
                            if(k != 0) {
                                if(k != 1) {
                                    reader.skipName();
                                    reader.skipValue();
                                } else {
                                    value = com.airbnb.lottie.parser.a.e(reader, context);
                                }
                            } else {
                                dashKind = reader.nextString();
                            }
                        }
                        reader.endObject();
                        // Kind "o" sets the offset, and a later one replaces an earlier one; "d"
                        // and "g" append in array order and flag the context as having a dash
                        // pattern; any other kind is ignored.
                        if (dashKind.equals("o")) {
                            offsetValue = value;
                        } else if (dashKind.equals("d") || dashKind.equals("g")) {
                            context.setHasDashPattern(true);
                            valueList.add(value);
                        }
                    }
                    reader.endArray();
                    // A single dash value is used for both the dash and the gap
                    if (valueList.size() == 1) {
                        // Example: [5] becomes [5, 5], the same value for the dash and the gap.
                        valueList.add(valueList.get(0));
                    }
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
                    break;
            }
        }
        // Without key "o", the integer value defaults to a single keyframe of 100.
        if(variablePropertyValueList == null) {
            variablePropertyValueList = new AnimatableIntegerValue(Collections.singletonList(new Keyframe(100)));
        }
        // Unset fields reach GradientStroke as null, except the defaulted integer value and the
        // dash list, which may be empty.
        return new GradientStroke(name, type, variableColorStroke, variablePropertyValueList, variablePoint, variablePoint2, variableValue, cap, join, miterLimit, valueList, offsetValue, hidden);
    }

}
