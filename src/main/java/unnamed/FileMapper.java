/*
 * Coil Mapper that turns a File into a DisplayKey with scheme "file" and the file's path, leaving
 * the other parts at their defaults.
 */
package unnamed;

import coil3.map.Mapper;

import java.io.File;

public final class FileMapper implements Mapper {
    public DisplayKey map(File file, RequestOptions options) {
        return DisplayKeyFactory.create$default("file", null, file.getPath(), null, null, null, 58, null);
    }

    @Override
    public Object a(Object data, RequestOptions options) {
        return map((File) data, options);
    }
}
