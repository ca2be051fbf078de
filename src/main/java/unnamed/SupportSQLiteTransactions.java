package unnamed;

import android.database.sqlite.SQLiteTransactionListener;

import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class SupportSQLiteTransactions {
    // Not supported here; always reports false.
    public static boolean inTransaction(SupportSQLiteDatabase thiz) {
        return false;
    }

    public static void beginTransaction(SupportSQLiteDatabase thiz) {
        thiz.beginTransaction();
    }

    public static void beginTransactionWithListener(SupportSQLiteDatabase thiz, SQLiteTransactionListener transactionListener) {
        ParamChecks.notNullParameter(transactionListener, "transactionListener");
        thiz.beginTransactionWithListener(transactionListener);
    }

    public static void execSql(SupportSQLiteDatabase thiz, String sql, Object[] bindArgs) {
        ParamChecks.notNullParameter(sql, "sql");
        throw new UnsupportedOperationException();
    }
}
