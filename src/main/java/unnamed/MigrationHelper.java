package unnamed;

import androidx.room.migration.AutoMigrationSpec;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.driver.SupportSQLiteConnection;
import kotlin.jvm.internal.Intrinsics;

public abstract class MigrationHelper {

    /**
     * Forwards to the spec's SupportSQLiteDatabase callback when the connection wraps such a database.
     */
    public static void runPostMigrate(AutoMigrationSpec spec, SQLiteConnection connection) {
        Intrinsics.checkNotNullParameter(connection, "connection");

        // Other connection types get no post-migrate callback. Spec is not checked, so it is
        // touched only on this branch.
        if (connection instanceof SupportSQLiteConnection) {
            spec.onPostMigrate(((SupportSQLiteConnection) connection).getDb());
        }
    }

    /**
     * Does nothing beyond checking the database argument.
     */
    public static void verifyDatabase(AutoMigrationSpec spec, SupportSQLiteDatabase db) {
        // Spec is ignored. A null db is the only way this call can fail.
        Intrinsics.checkNotNullParameter(db, "db");
    }
}
