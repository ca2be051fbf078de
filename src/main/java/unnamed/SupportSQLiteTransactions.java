/*
 * Static helpers that take a SupportSQLiteDatabase as an explicit receiver. The two begin methods
 * forward directly to the database. execSql checks sql for null and then throws
 * UnsupportedOperationException, whatever the bindArgs are.
 */
package unnamed;

import android.database.sqlite.SQLiteTransactionListener;

import androidx.sqlite.db.SupportSQLiteDatabase;
import kotlin.jvm.internal.Intrinsics;

public abstract class SupportSQLiteTransactions {
    // Not supported here; always reports false.
    public static boolean inTransaction(SupportSQLiteDatabase thiz) {
        return false;
    }

    public static void beginTransaction(SupportSQLiteDatabase thiz) {
        // The database argument is not null-checked, so a null one throws NullPointerException on
        // this call.
        thiz.beginTransaction();
    }

    public static void beginTransactionWithListener(SupportSQLiteDatabase thiz, SQLiteTransactionListener transactionListener) {
        // Only the listener is null-checked; the database is used directly.
        Intrinsics.checkNotNullParameter(transactionListener, "transactionListener");
        thiz.beginTransactionWithListener(transactionListener);
    }

    public static void execSql(SupportSQLiteDatabase thiz, String sql, Object[] bindArgs) {
        Intrinsics.checkNotNullParameter(sql, "sql");
        // A null sql fails at the parameter check before this line is reached, so callers see the
        // null-check error instead of UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }
}
