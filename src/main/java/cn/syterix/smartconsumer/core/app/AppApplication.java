package cn.syterix.smartconsumer.core.app;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.syterix.smartconsumer.core.manager.BaseManager;
import cn.syterix.smartconsumer.core.manager.VideoManager;
import cn.syterix.smartconsumer.core.manager.doc.CompanyInfoManager;
import cn.syterix.smartconsumer.core.manager.doc.DocManager;
import cn.syterix.smartconsumer.core.manager.location.LocationManager;
import cn.syterix.smartconsumer.core.manager.storage.DBManager;
import cn.syterix.smartconsumer.core.manager.user.UserManager;

import com.dh.DpsdkCore.IDpsdkCore;
import com.dh.DpsdkCore.Return_Value_Info_t;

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
     */
    @SuppressWarnings("unchecked")
    private static final Class<? extends BaseManager>[] MANAGERS = new Class[]{
            DBManager.class,
            UserManager.class,
            LocationManager.class,
            CompanyInfoManager.class,
            VideoManager.class,
            DocManager.class,
            cn.syterix.smartconsumer.core.manager.user.VersionManager.class,
    };

    /**
     * 视频平台最后一次 GPS 状态（XML）的保存路径
     */
    public static final String LAST_GPS_PATH = new File(PathConfig.getHomeFile(), "LastGPS.xml").getPath();

    /**
     * 创建 DPSDK 句柄时的 SDK 类型
     */
    private static final int DPSDK_SDK_TYPE = 1;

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
     * 启动时创建的 DPSDK 句柄
     */
    private final Return_Value_Info_t dpsdkHandle = new Return_Value_Info_t();

    /**
     * DPSDK 登录标记：1 已登录，0 未登录
     */
    private int loginHandler;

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
        IDpsdkCore.DPSDK_Create(DPSDK_SDK_TYPE, dpsdkHandle);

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

    /**
     * 启动时创建的 DPSDK 句柄，登录用
     */
    public int getDpsdkCreatHandle() {
        return dpsdkHandle.nReturnValue;
    }

    /**
     * 已登录时为 DPSDK 句柄，未登录时为 0
     */
    public int getDpsdkHandle() {
        return loginHandler == 1 ? dpsdkHandle.nReturnValue : 0;
    }

    /**
     * 设置 DPSDK 登录标记：1 已登录，0 未登录
     */
    public void setLoginHandler(int loginHandler) {
        this.loginHandler = loginHandler;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
