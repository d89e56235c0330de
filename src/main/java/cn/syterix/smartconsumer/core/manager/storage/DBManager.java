package cn.syterix.smartconsumer.core.manager.storage;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import cn.brisarex.library.executor.AsyncResult;
import cn.syterix.smartconsumer.core.app.AppApplication;
import cn.syterix.smartconsumer.core.data.datebase.DBHelper;
import cn.syterix.smartconsumer.core.manager.BaseManager;

/**
 * 数据库任务管理，所有任务按提交顺序在同一个数据库线程执行
 */
public class DBManager extends BaseManager {

    private ExecutorService dbExecutor;

    @Override
    public void onManagerCreate(AppApplication app) {
        dbExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "DBManager");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /**
     * 提交数据库任务：在数据库线程执行 runOnDBThread，再把结果交给主线程的 runOnUIThread。
     * 可以在数据库线程中再提交任务，它排在当前任务之后执行。
     */
    public <T> void submitDatabaseTask(final DatabaseTask<T> task) {
        dbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final AsyncResult<T> asyncResult = new AsyncResult<>();
                AsyncResult<T> result = task.runOnDBThread(asyncResult, DBHelper.getInstance());
                final AsyncResult<T> uiResult = result != null ? result : asyncResult;
                AppApplication.HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        task.runOnUIThread(uiResult);
                    }
                });
            }
        });
    }
}
