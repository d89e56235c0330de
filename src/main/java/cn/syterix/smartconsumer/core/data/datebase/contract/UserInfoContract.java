/*
 * Table and column names that DBHelper builds its account table and query from; the _ID name
 * inherited from BaseColumns is not among the created columns.
 */
package cn.syterix.smartconsumer.core.data.datebase.contract;

import android.provider.BaseColumns;

public final class UserInfoContract {

    /* Inner class that defines the table contents */
    public static abstract class UserInfoEntry implements BaseColumns {
        public static final String TABLE_NAME = "t_account_info";
        public static final String COLUMN_USERNAME = "username";
        public static final String COLUMN_PASSWORD = "password";
        public static final String COLUMN_LOGINDATE = "login_date";
    }

}
