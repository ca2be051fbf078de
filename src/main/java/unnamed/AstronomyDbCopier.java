/*
 * Copies the bundled asset astronomy_data.db to the app's database path, but only when no file
 * exists there yet; an existing file is kept whatever its contents. The copy streams in 1 KB
 * chunks. On an IOException the output is closed and the partial file deleted, so the next call
 * tries again. closeQuietly then lets the finally block close both streams again without raising.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import kotlin.jvm.internal.Intrinsics;

/**
 * 数据库拷贝工具
 * 从assets目录拷贝预构建的SQLite数据库到内部存储
 */
public final class AstronomyDbCopier {

    public static final AstronomyDbCopier INSTANCE = new AstronomyDbCopier();

    /**
     * 从assets拷贝数据库到内部存储
     * 如果目标文件已存在则跳过
     */
    public final void copyDatabaseFromAssets(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        AssetManager assetManager = context.getAssets();
        File destFile = context.getDatabasePath("astronomy_data.db");

        if (!destFile.exists()) {
            InputStream input = null;
            OutputStream output = null;
            try {
                input = assetManager.open("astronomy_data.db");
                Intrinsics.checkNotNullExpressionValue(input, "open(...)");
                output = new FileOutputStream(destFile);
                // A 3000-byte asset takes reads of 1024, 1024 and 952 bytes, then -1 ends the
                // loop.
                byte[] buffer = new byte[1024];

                while (true) {
                    int length;
                    // Read returns -1 at end of stream. The streams are also closed in the finally
                    // block if the copy stops early.
                    if ((length = input.read(buffer)) <= 0) {
                        input.close();
                        output.close();
                        break;
                    }
                    output.write(buffer, 0, length);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // The output is closed before the delete so the half-written file is no longer
                // held open.
                closeQuietly(output);
                // Without this delete, the exists() check would skip every later copy and leave a
                // truncated database in place.
                destFile.delete();
            } finally {
                // These also run after the explicit closes on success; an IOException from closing
                // again is swallowed.
                closeQuietly(input);
                closeQuietly(output);
            }
        }
    }

    /**
     * Accepts null because input or output stays null when open() or the FileOutputStream
     * constructor throws.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
