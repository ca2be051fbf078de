/*
 * Reads one trim-path JSON object into a ShapeTrimPath. Keys s, e and o become animatable floats
 * through a.f, nm supplies the name, m an integer type id, and hd the hidden flag. All other keys
 * are skipped.
 */
package unnamed;

import java.io.EOFException;

public abstract class ShapeTrimPathParser {
    /**
     * The position of each key in this list is the case number in the switch below, so "nm" at
     * index 3 is handled by case 3. Reordering the list would misroute values.
     */
    public static final JsonReader2.Options JSON_NAMES = JsonReader2.Options.of("s", "e", "o", "nm", "m", "hd");

    public static ShapeTrimPath parseShapeTrimPath(JsonReader2 reader, LottieContext context) throws EOFException, JsonDataException {
        ShapeTrimPath.Type type = null;
        AnimatableFloatValue start = null;
        AnimatableFloatValue end = null;
        AnimatableFloatValue offset = null;
        String name = null;
        boolean hidden = false;
        // Keys absent from the object keep their defaults, null for type, the three values and the
        // name, and false for hidden. These defaults are passed to the constructor as they stand.
        while (reader.hasNext()) {
            switch (reader.selectName(JSON_NAMES)) {
                case 0:
                    start = com.airbnb.lottie.parser.a.f(reader, context, false);
                    break;
                case 1:
                    end = com.airbnb.lottie.parser.a.f(reader, context, false);
                    break;
                case 2:
                    offset = com.airbnb.lottie.parser.a.f(reader, context, false);
                    break;
                case 3:
                    name = reader.nextString();
                    break;
                case 4:
                    type = ShapeTrimPath.Type.forId(reader.nextInt());
                    break;
                case 5:
                    hidden = reader.nextBoolean();
                    break;
                default:
                    // Any result outside 0 to 5 means an unlisted key, and skipValue consumes its
                    // value so the next name can be read.
                    reader.skipValue();
                    break;
            }
        }
        return new ShapeTrimPath(name, type, start, end, offset, hidden);
    }
}
