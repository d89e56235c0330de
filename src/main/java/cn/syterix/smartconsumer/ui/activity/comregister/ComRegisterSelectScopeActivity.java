/*
 * Copies the bundled scope database from a raw resource to the app's database path on a background
 * thread, then reads it back on the main thread. When the copy finishes, the worker posts message
 * 0 to mHandler. That dismisses the progress dialog and calls initView, which logs the first two
 * columns of every row in table "main". initView depends on the copy having completed, which is
 * why it runs only from the handler.
 */
package cn.syterix.smartconsumer.ui.activity.comregister;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ExpandableListView;

import cn.brisarex.library.util.FileUtil;
import cn.brisarex.library.viewinject.FindViewById;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.manager.doc.CustomXWPFDocument;
import cn.syterix.smartconsumer.ui.activity.BaseActivity;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class ComRegisterSelectScopeActivity extends BaseActivity {
    @FindViewById(R.id.expand_info)
    private ExpandableListView expandInfoList;
    private Map<String, String> map = new HashMap<>();
    private ProgressDialog mProgressDialog;
    private CustomXWPFDocument doc;

    /**
     * The Handler is built when the activity is constructed on the main thread, so this callback
     * runs on the UI thread; that is required for dismissing the dialog.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mProgressDialog.dismiss();
                    initView();
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_com_register_select_scope);

        initData();
    }

    private void initData() {
        mProgressDialog = createProgressDialog("正在加载.....");
        Log.d(TAG, "initData: " + Calendar.getInstance().getTime());

        // The file copy runs off the main thread, and the message is sent only after openRawFile
        // returns, so initView never sees a partial database.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                openRawFile();
                mHandler.sendEmptyMessage(0);
            }
        });

        t.start();
    }

    private void openRawFile() {
        // The scope table ships as res/raw/test.db; initView opens it as the database test.db.
        FileUtil.writeFile(getDatabasePath("test.db").getPath(), getResources().openRawResource(R.raw.test));
    }

    private void initView() {
        // Opening by name resolves to the same file as getDatabasePath("test.db"), which is where
        // openRawFile wrote the copy.
        SQLiteDatabase db = openOrCreateDatabase("test.db", MODE_PRIVATE, null);
        Cursor c = db.query("main", null, null, null, null, null, null);
        // On an empty table, moveToFirst fails and isAfterLast is already true, so the loop body
        // never runs.
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            Log.d(TAG, "initView: " + c.getInt(0) + c.getString(1));
        }
        c.close();
        db.close();
    }

}
