package cn.syterix.smartconsumer.core.app;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.syterix.smartconsumer.core.manager.BaseManager;
import cn.syterix.smartconsumer.core.manager.doc.CompanyInfoManager;
import cn.syterix.smartconsumer.core.manager.location.LocationManager;
import cn.syterix.smartconsumer.core.manager.storage.DBManager;
import cn.syterix.smartconsumer.core.manager.user.UserManager;

/**
 * 应用入口，持有各个 Manager 的唯一实例
 */
public class AppApplication extends Application {

    /**
     * 主线程的 Handler
     */
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 启动时创建的 Manager，按顺序创建。DBManager 在前，UserManager 创建时就要用到它。
     * VersionManager、DocManager、VideoManager 所在的包能编译后加到这里。
     */
    @SuppressWarnings("unchecked")
    private static final Class<? extends BaseManager>[] MANAGERS = new Class[]{
            DBManager.class,
            UserManager.class,
            LocationManager.class,
            CompanyInfoManager.class,
    };

    private static AppApplication sInstance;

    /**
     * Manager 唯一实例，按创建顺序保存
     */
    private final Map<Class<?>, BaseManager> managers = new LinkedHashMap<>();

    /**
     * 应用状态，启动页设为 1；其他值表示进程是被系统直接恢复到内部页面的
     */
    private int appStatus = -1;

    /**
     * 标记要由 {@link #injectManager(Object)} 填入对应 Manager 的字段
     */
    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Manager {
    }

    public static AppApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        sInstance = this;
        super.onCreate();
        // The temp folders are wiped here, before any manager writes into them.
        PathConfig.onAppStart();
        cn.syterix.smartconsumer.core.data.sdcard.PathConfig.onAppStart();

        for (Class<? extends BaseManager> clazz : MANAGERS) {
            getManager(clazz);
        }
        BaseManager[] created;
        synchronized (this) {
            created = managers.values().toArray(new BaseManager[0]);
        }
        for (BaseManager manager : created) {
            manager.onAllManagerCreated();
        }
    }

    /**
     * 获取 Manager 的唯一实例，第一次获取时用无参构造方法创建并调用 onManagerCreate
     */
    public synchronized <T extends BaseManager> T getManager(Class<T> clazz) {
        BaseManager manager = managers.get(clazz);
        if (manager == null) {
            try {
                manager = clazz.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("Cannot create " + clazz.getName(), e);
            }
            // Registered before onManagerCreate, so a manager that asks for itself while it is
            // being created gets this instance rather than a second one.
            managers.put(clazz, manager);
            manager.onManagerCreate(this);
        }
        return clazz.cast(manager);
    }

    /**
     * 给 target 及其父类中带 {@link Manager} 注解的字段填入对应的 Manager
     */
    @SuppressWarnings("unchecked")
    public void injectManager(Object target) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getAnnotation(Manager.class) == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(target, getManager((Class<? extends BaseManager>) field.getType()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("Cannot inject " + field, e);
                }
            }
        }
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
