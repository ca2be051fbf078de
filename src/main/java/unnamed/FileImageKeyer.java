/*
 * Builds a Coil cache key for a file-backed image that changes when the file is modified: the
 * data's string form, a dash, and the file's last-modified time read through the options' file
 * system.
 */
package unnamed;

import coil3.key.Keyer;

public final class FileImageKeyer implements Keyer {
    @Override
    public String a(Object data, Options options) {
        return computeKey((DisplayKey) data, options);
    }

    public String computeKey(DisplayKey data, Options options) {
        try {
            if (coil3.util.d.n(data) && coil3.request.b.c(options)) {
                String str = DisplayKeyFactory.filePath(data);
                if (str != null) {
                    Long lastModified = options.getFileSystem().metadata(okio.e.a.e(okio.e.b, str, false, 1, null)).c();
                    // For example, data printing as X with a modification time of 1234 gives
                    // X-1234; a null time appends the text null.
                    return new StringBuilder().append(data).append('-').append(lastModified).toString();
                }
            }
            // Returns null when either check fails or no file path is found for the data.
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
