/*
 * Parses one Lottie shape-fill object into a ShapeFill. It consumes names while reader.hasNext()
 * is true, dispatching on each name's index in JSON_NAMES, and then supplies defaults for anything
 * that was absent. It opens and closes no object itself, so the reader must already be inside the
 * fill object.
 */
package unnamed;

import android.graphics.Path;

import java.io.EOFException;
import java.util.Collections;

public abstract class ShapeFillParser {
    /**
     * The index order here is the order the dispatch in parse depends on: 0 is "nm", 1 is "c", 2
     * is "o", 3 is "fillEnabled", 4 is "r" and 5 is "hd".
     */
    public static final JsonReader2.NameOptions JSON_NAMES = JsonReader2.NameOptions.of(new String[]{"nm", "c", "o", "fillEnabled", "r", "hd"});

    public static ShapeFill parse(JsonReader2 reader, LottieContext lottieContext) throws EOFException, JsonFormatException {
        String name = null;
        ColorAnimation colorAnimation = null;
        IntegerAnimation opacityAnimation = null;
        boolean fillEnabled = false;
        // Defaults to 1, so a fill without "r" uses the winding rule.
        int fillType = 1;
        boolean hidden = false;
        while (reader.hasNext()) {
            int selection = reader.selectName(JSON_NAMES);
            if (selection != 0) {
                if (selection == 1) {
                    colorAnimation = com.airbnb.lottie.parser.a.c(reader, lottieContext);
                } else if (selection == 2) {
                    opacityAnimation = com.airbnb.lottie.parser.a.h(reader, lottieContext);
                } else if (selection == 3) {
                    fillEnabled = reader.nextBoolean();
                } else if (selection == 4) {
                    fillType = reader.nextInt();
                } else if (selection != 5) {
                    reader.skipName();
                    reader.skipValue();
                } else {
                    hidden = reader.nextBoolean();
                }
            } else {
                name = reader.nextString();
            }
        }
        if (opacityAnimation == null) {
            // With no "o" key, opacity becomes a single constant keyframe of 100.
            opacityAnimation = new IntegerAnimation(Collections.singletonList(new ValueKeyframe(100)));
        }
        // Only an "r" value of 1 gives WINDING; every other value, such as 2, gives EVEN_ODD. The
        // color and name stay null when their keys were absent.
        return new ShapeFill(name, fillEnabled, 1 == fillType ? Path.FillType.WINDING : Path.FillType.EVEN_ODD, colorAnimation, opacityAnimation, hidden);
    }
}
