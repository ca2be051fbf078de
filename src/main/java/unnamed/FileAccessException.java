/*
 * FileSystemException for one file, with no other file and no reason.
 */
package unnamed;

import java.io.File;

import kotlin.io.FileSystemException;

public final class FileAccessException extends FileSystemException {
   public FileAccessException(File file) {
      super(file, null, null);
   }
}
