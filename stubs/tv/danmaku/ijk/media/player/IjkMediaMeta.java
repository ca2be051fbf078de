/*
 * Stand-in for ijkplayer's IjkMediaMeta (tv.danmaku.ijk.media.player), not the library: named
 * facts about the playing stream (here the MIME type of each track, as "codec_name" for video).
 */
package tv.danmaku.ijk.media.player;

import java.util.HashMap;
import java.util.Map;

public class IjkMediaMeta {

    private final Map<String, String> values = new HashMap<>();

    public String getString(String key) {
        return values.get(key);
    }

    void put(String key, String value) {
        values.put(key, value);
    }
}
