/*
 * Keeps the signed-in user's details and a small list of remembered accounts. login sends the
 * credentials through LoginRequester; on a 200 response it stores the user, then either saves or
 * updates the account row or, when the password is not remembered, drops the account from the list
 * and the database. Each database step runs as a DatabaseTask submitted to DBManager, and save and
 * update end by queuing loadAccountInfo, which refills accountInfoList with the three most recent
 * logins. Inside this class each read or change of that list's contents locks on the list itself.
 */
package cn.syterix.smartconsumer.core.manager.user;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.brisarex.library.executor.AsyncResult;
import cn.brisarex.library.util.Logger;
import cn.syterix.smartconsumer.core.app.AppApplication;
import cn.syterix.smartconsumer.core.data.datebase.DBHelper;
import cn.syterix.smartconsumer.core.manager.BaseManager;
import cn.syterix.smartconsumer.core.manager.storage.AppPreference;
import cn.syterix.smartconsumer.core.manager.storage.DBManager;
import cn.syterix.smartconsumer.core.manager.storage.DatabaseTask;
import cn.syterix.smartconsumer.core.requester.OnResultListener;
import cn.syterix.smartconsumer.core.requester.entity.AccountInfo;
import cn.syterix.smartconsumer.core.requester.entity.UserInfo;
import cn.syterix.smartconsumer.core.requester.user.appstart.LoginRequester;

import java.util.ArrayList;
import java.util.List;

public class UserManager extends BaseManager {
    private static final String TAG = UserManager.class.getSimpleName();
    /**
     * Starts as an empty UserInfo and is replaced only by a successful login; getCurrentUserInfo
     * and getCommonInfo both return it.
     */
    private UserInfo currentUserInfo = new UserInfo();
    /**
     * Null until the first successful login.
     */
    private AccountInfo currentAccountInfo;
    /**
     * Filled only by loadAccountInfo with up to three rows, newest login first; it is also the
     * monitor that guards its own contents across threads.
     */
    private List<AccountInfo> accountInfoList = new ArrayList<>();
    private AppApplication application;
    /**
     * Sent as appType with each login request.
     */
    private int APP_TYPE_SMARTCONSUMER = 2;
    /**
     * Read from the "isLogin" preference at start and changed afterwards only through setIsLogin,
     * which keeps field and preference in step.
     */
    private Boolean isLogin = false;

    @Override
    public void onManagerCreate(AppApplication app) {
        application = app;
        // Restores the saved flag before any login; the account list is filled by the DB task that
        // loadAccountInfo submits.
        isLogin = AppPreference.getBooleanValue("isLogin", false);
        loadAccountInfo();
    }

    @Override
    public void onAllManagerCreated() {
        super.onAllManagerCreated();

    }

    public UserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    public UserInfo getCommonInfo() {
        return currentUserInfo;
    }


    public boolean isLogin() {
        return isLogin;
    }

    public List<AccountInfo> getAccountInfoList() {
        return accountInfoList;
    }

    // 设置登录状态
    public void setIsLogin(boolean isLogin) {
        // Persisting the flag lets onManagerCreate restore it on the next start.
        AppPreference.setBooleanValue("isLogin", isLogin);
        this.isLogin = isLogin;
    }

    /**
     * 登录
     */
    public void login(String usermame, String password, boolean rememberPassword, final LoginStateChangeListener listener) {
        LoginRequester requester = new LoginRequester(new OnResultListener<UserInfo>() {
            @Override
            public void onResult(int result, String msg, UserInfo responseInfo) {
                Logger.log(0, TAG + "->login()->result:" + result + ", msg:" + msg + ", currentUserInfo:" + responseInfo);
                // Only a 200 result with a body changes state; any other outcome leaves user,
                // account and list as they were but still reaches the listener below.
                if (result == 200 && responseInfo != null) {
                    currentUserInfo = responseInfo;
                    // Set on every success, whether or not the password is to be remembered.
                    currentAccountInfo = new AccountInfo();
                    currentAccountInfo.setUsername(usermame);
                    currentAccountInfo.setPassword(password);
                    Boolean updateFlag = false;

                    // Only the remember path marks the user as logged in; the scan below decides
                    // between updating an existing row and saving a new one.
                    if (rememberPassword) {
                        setIsLogin(true);
                        synchronized (accountInfoList) {
                            if (accountInfoList != null && accountInfoList.size() > 0) {
                                for (int i = 0; i < accountInfoList.size(); i++) {
                                    if (accountInfoList.get(i).getUsername().equals(usermame)) {
                                        updateFlag = true;
                                        break;
                                    }
                                }
                            }
                        }
                        // A username outside the three loaded rows falls to saveUserAccount, whose
                        // update-then-insert still keeps one row per username.
                        if (updateFlag) {
                            updateUserAccount(usermame, password);
                        } else {
                            saveUserAccount(usermame,password);
                        }
                    } else {
                        // Without remembering, the account leaves both the in-memory list and the
                        // table, and isLogin is left as it was.
                        synchronized (accountInfoList) {
                            if (accountInfoList != null && accountInfoList.size() > 0) {
                                for (int i = 0; i < accountInfoList.size(); i++) {
                                    if (accountInfoList.get(i).getUsername().equals(usermame)) {
                                        // Removing and then breaking at once avoids the index
                                        // shift that removal would cause in the loop.
                                        accountInfoList.remove(i);
                                        deleteUserAccount(usermame);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                // Called for every result, success or not, so the listener must not be null.
                listener.onLoginStateChanged(result, msg);
            }
        });
        requester.username = usermame;
        requester.password = password;
        requester.appType = APP_TYPE_SMARTCONSUMER;
        // Empty string if the package lookup fails, see getVerName.
        requester.appVersion = getVerName(application.getApplicationContext());
        requester.doPost();
    }


    /**
     * 删除之前保存的用户
     */
    public void deleteUserAccount(final String username) {
        // Deletes every row with this username in one transaction; unlike save and update it does
        // not reload accountInfoList, so callers must adjust the list themselves, as login does.
        DatabaseTask<Void> task = new DatabaseTask<Void>() {
            @Override
            public AsyncResult<Void> runOnDBThread(AsyncResult<Void> asyncResult, DBHelper asset) {
                SQLiteDatabase writableDatabase = asset.getWritableDatabase();
                try {
                    writableDatabase.beginTransaction();
                    ContentValues values = new ContentValues();
                    values.put("username", username);
                    writableDatabase.delete("t_account_info", "username=?", new String[]{username});
                    writableDatabase.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // If setTransactionSuccessful was not reached, endTransaction rolls the delete
                    // back.
                    writableDatabase.endTransaction();
                }

                return null;
            }

            @Override
            public void runOnUIThread(AsyncResult<Void> asyncResult) {
                // 删除完成
                Logger.log(6, "UserManager -> deleteUserAccount() -> username :" + username);

            }
        };
        application.getManager(DBManager.class).submitDatabaseTask(task);
    }

    /**
     * 更新用户账号
     */
    private void updateUserAccount(final String username, final String password) {
        // Rewrites password and login time for an existing row; if no row matches, nothing is
        // written.
        DatabaseTask<Void> task = new DatabaseTask<Void>() {

            @Override
            public AsyncResult<Void> runOnDBThread(AsyncResult<Void> asyncResult, DBHelper asset) {
                SQLiteDatabase writableDatabase = asset.getWritableDatabase();
                try {
                    writableDatabase.beginTransaction();
                    ContentValues values = new ContentValues();
                    values.put("username", username);
                    values.put("password", password);
                    // Seconds since the epoch; loadAccountInfo sorts on this column, so refreshing
                    // it moves the account to the front of the list.
                    values.put("login_date", System.currentTimeMillis() / 1000);
                    writableDatabase.update("t_account_info", values, "username=?", new String[]{username});
                    writableDatabase.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    writableDatabase.endTransaction();
                    // Queues a reload even when the update failed, so the list follows the table
                    // either way.
                    loadAccountInfo();
                }

                return asyncResult;
            }

            @Override
            public void runOnUIThread(AsyncResult<Void> asyncResult) {
                // 更新完成
                Logger.log(6, "UserManager -> updateUserAccount() -> username :" + username);

            }
        };
        application.getManager(DBManager.class).submitDatabaseTask(task);
    }

    /**
     * 保存用户账号
     */
    private void saveUserAccount(final String username, final String password) {
        DatabaseTask<Void> task = new DatabaseTask<Void>() {
            @Override
            public AsyncResult<Void> runOnDBThread(AsyncResult<Void> asyncResult, DBHelper asset) {
                SQLiteDatabase writableDatabase = asset.getWritableDatabase();
                try {
                    writableDatabase.beginTransaction();
                    ContentValues values = new ContentValues();
                    values.put("username", username);
                    values.put("password", password);
                    values.put("login_date", System.currentTimeMillis() / 1000);
                    // Update first and insert only when no row changed, so saving the same
                    // username twice leaves one row. Example: a first save updates 0 rows and
                    // inserts; a second updates 1 row and skips the insert.
                    if (writableDatabase.update("t_account_info", values, "username=?", new String[]{username}) == 0) {
                        writableDatabase.insert("t_account_info", null, values);
                    }
                    writableDatabase.setTransactionSuccessful();
                    Logger.log(6, "UserManager -> saveUserAccount() -> username : " + username);

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    writableDatabase.endTransaction();
                    loadAccountInfo();
                }

                return asyncResult;
            }

            @Override
            public void runOnUIThread(AsyncResult<Void> asyncResult) {
            }
        };
        application.getManager(DBManager.class).submitDatabaseTask(task);
    }

    /**
     * 获取软件版本名,versionName
     */
    public static String getVerName(Context context) {
        // Stays empty when the package is not found.
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    /**
     * 从数据库中查询账号信息
     */
    public void loadAccountInfo() {
        DatabaseTask<AccountInfo> task = new DatabaseTask<AccountInfo>() {
            @Override
            public AsyncResult<AccountInfo> runOnDBThread(AsyncResult<AccountInfo> asyncResult, DBHelper asset) {
                SQLiteDatabase writableDatabase = asset.getWritableDatabase();
                AccountInfo accountInfo = null;
                Cursor cursor = null;
                try {
                    writableDatabase.beginTransaction();
                    accountInfo = null;
                    // Only the three most recent logins are kept; older rows stay in the table but
                    // never reach the list.
                    String sql = " SELECT * FROM t_account_info ORDER BY login_date DESC  LIMIT 3 ";
                    cursor = writableDatabase.rawQuery(sql, null);
                    Logger.log(6, "UserManager -> loadAccountInfo() -> cursor :" + cursor.getCount());
                    synchronized (accountInfoList) {
                        // Clearing and refilling under one lock means other locking readers see
                        // the old or the new list, never a half-filled one.
                        accountInfoList.clear();
                        while (cursor.moveToNext()) {
                            accountInfo = new AccountInfo();
                            accountInfo.setUsername(cursor.getString(cursor.getColumnIndex("username")));
                            accountInfo.setPassword(cursor.getString(cursor.getColumnIndex("password")));
                            accountInfo.setLoginDate(cursor.getInt(cursor.getColumnIndex("login_date")));
                            accountInfoList.add(accountInfo);
                        }
                    }
                    writableDatabase.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    writableDatabase.endTransaction();
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
                // Holds the last row read, the oldest of up to three, or null for an empty table
                // or a failed query; runOnUIThread logs only when it is non-null.
                asyncResult.setData(accountInfo);
                return asyncResult;
            }

            @Override
            public void runOnUIThread(AsyncResult<AccountInfo> asyncResult) {
                // 查询完成
                if (asyncResult.getData() != null) {
                    synchronized (accountInfoList) {
                        Logger.log(6, "UserManager -> loadAccountInfo() -> accountInfoList :" + accountInfoList.toString());
                    }
                }
            }
        };
        application.getManager(DBManager.class).submitDatabaseTask(task);
    }

    /**
     * The account of the signed-in user, remembered or not.
     */
    public AccountInfo getCurrentAccountInfo() {
        return currentAccountInfo;
    }

    /**
     * Returns the most recent login from the loaded list, or null before it loads or when it is
     * empty.
     */
    public AccountInfo getLoginAccountInfo() {
        synchronized (accountInfoList) {
            if (accountInfoList.size() <= 0) {
                return null;
            } else {
                return accountInfoList.get(0);
            }
        }
    }

    /**
     * 登录状态改变通知
     */
    public interface LoginStateChangeListener {
        void onLoginStateChanged(int errorCode, String errorStr);
    }

    /**
     * 退出登录通知
     */
    public interface LogoutStateChangeListener {
        void onLogoutSuccessed();
    }

    /**
     * Changes only memory; the table keeps the row and the next loadAccountInfo brings it back.
     * Positions at or past the end are ignored.
     */
    public void removeAccountFromList(int postion) {
        synchronized (accountInfoList) {
            if (postion < accountInfoList.size()) {
                accountInfoList.remove(postion);
            }
        }
    }
}
