/*
 * Declares an empty abstract base for kotlinx-io FileSystem implementations.
 */
package unnamed;

import kotlinx.io.files.FileSystem;

public abstract class AbstractFileSystem implements FileSystem {
}
