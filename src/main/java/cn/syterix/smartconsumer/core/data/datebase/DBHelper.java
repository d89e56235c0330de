/*
 * Opens the app's SQLite database through one shared SQLiteOpenHelper built on the application
 * context. The padded fragments below are concatenated into SQL. onCreate runs the table statement
 * when the file is first created, and SQL_QUERY_USER_INFO is public so callers can run it
 * themselves.
 */
package cn.syterix.smartconsumer.core.data.datebase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.brisarex.library.util.Logger;
import cn.syterix.smartconsumer.core.app.AppApplication;
import cn.syterix.smartconsumer.core.data.datebase.contract.UserInfoContract;

public class DBHelper extends SQLiteOpenHelper {

    private String TAG = DBHelper.class.getSimpleName();

    private static DBHelper sDBHelper;

    public static final String LEFT_PARENTHESIS = " ( ";
    public static final String RIGHT_PARENTHESIS = " ) ";
    public static final String SELECT_FROM = " SELECT * FROM ";
    public static final String LIMIT_THREE = " LIMIT 3 ";
    public static final String SELECT = " SELECT ";
    public static final String FROM = " FROM ";
    public static final String ORDER_BY = " ORDER BY ";
    public static final String SPACE = " ";
    public static final String DESC = " DESC ";
    public static final String COMMA_SEP = ", ";
    public static final String PRIMARY_KEY = " PRIMARY KEY";
    public static final String AUTO_INCREMENT = " AUTOINCREMENT";
    public static final String TEXT_TYPE = " TEXT";
    public static final String INTEGER_TYPE = " INTEGER";
    public static final String CREATE_TABLE = "CREATE TABLE ";
    public static final String ALTER_TABLE = "ALTER TABLE ";
    public static final String ADD = " ADD ";

    /**
     * If you change the database schema, you must increment the database version
     */
    public static final int DB_VERSION = 1;

    public static final String DB_NAME = "sc_syterix.db";

    /**
     * Expands to "CREATE TABLE t_account_info ( username TEXT PRIMARY KEY, password TEXT,
     * login_date INTEGER ) ", so SQLite rejects a second row with the same username.
     */
    private static final String SQL_CREATE_TABLE_USER_INFO =
            CREATE_TABLE + UserInfoContract.UserInfoEntry.TABLE_NAME + LEFT_PARENTHESIS +
                    UserInfoContract.UserInfoEntry.COLUMN_USERNAME + TEXT_TYPE + PRIMARY_KEY + COMMA_SEP +
                    UserInfoContract.UserInfoEntry.COLUMN_PASSWORD + TEXT_TYPE + COMMA_SEP +
                    UserInfoContract.UserInfoEntry.COLUMN_LOGINDATE + INTEGER_TYPE +
                    RIGHT_PARENTHESIS;


    /**
     * Expands to " SELECT * FROM t_account_info ORDER BY login_date DESC  LIMIT 3 ", which returns
     * up to three rows with the largest login_date first.
     */
    public static final String SQL_QUERY_USER_INFO =
            SELECT_FROM + UserInfoContract.UserInfoEntry.TABLE_NAME +
                    ORDER_BY + UserInfoContract.UserInfoEntry.COLUMN_LOGINDATE + DESC+
                    LIMIT_THREE;


    /**
     * The outer null test skips locking once the helper exists. The inner test stops two threads
     * that both saw null from each building a helper.
     */
    public static DBHelper getInstance() {
        if (sDBHelper == null) {
            synchronized (DBHelper.class) {
                if (sDBHelper == null) {
                    sDBHelper = new DBHelper(AppApplication.getInstance());
                }
            }
        }
        return sDBHelper;
    }

    private DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Runs only when the database file does not exist yet, on its first open.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.log(6, TAG + " -> onCreate() ");

        db.execSQL(SQL_CREATE_TABLE_USER_INFO);

    }

    /**
     * Runs when DB_VERSION exceeds the version stored in an existing file; the body only logs, so
     * existing tables are left unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.log(6, TAG + " -> onUpgrade() ");
    }


}
