package cn.brisarex.library.viewinject;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import cn.brisarex.library.util.Logger;

/**
 * 依赖注入工具：把 {@link FindViewById} 标注的字段设为对应的 View，把 {@link OnClick} 标注的方法绑定为点击事件
 */
public class ViewInjecter {

    /**
     * 注入 Activity 的 View 字段和点击方法，须在 setContentView 之后调用
     *
     * @param activity 注入目标，View 从它的内容视图中查找
     */
    public static void inject(Activity activity) {
        inject(activity, activity.getWindow().getDecorView());
    }

    /**
     * 只注入 Activity 的 View 字段，不绑定点击方法
     *
     * @param activity 注入目标，View 从它的内容视图中查找
     */
    public static void injectView(Activity activity) {
        View root = activity.getWindow().getDecorView();
        for (Class<?> clazz = activity.getClass(); isInjectable(clazz); clazz = clazz.getSuperclass()) {
            injectFields(activity, clazz, root);
        }
    }

    /**
     * 注入任意对象（Fragment、自定义 View、ViewHolder 等）的 View 字段和点击方法
     *
     * @param target 注入目标
     * @param root   View 从它的子视图中查找
     */
    public static void inject(Object target, View root) {
        // Each pass overwrites the fields and listeners set by an earlier one, so calling this
        // again on the same object is harmless.
        for (Class<?> clazz = target.getClass(); isInjectable(clazz); clazz = clazz.getSuperclass()) {
            injectFields(target, clazz, root);
            injectMethods(target, clazz, root);
        }
    }

    /**
     * The walk up the class tree stops at framework and support classes, which carry no
     * annotations of this library.
     */
    private static boolean isInjectable(Class<?> clazz) {
        if (clazz == null) {
            return false;
        }
        String name = clazz.getName();
        return !(name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java."));
    }

    private static void injectFields(Object target, Class<?> clazz, View root) {
        for (Field field : clazz.getDeclaredFields()) {
            FindViewById findViewById = field.getAnnotation(FindViewById.class);
            if (findViewById == null) {
                continue;
            }
            View view = root.findViewById(findViewById.value());
            // A missing id leaves the field null; the layout is what has to be fixed.
            if (view == null) {
                Logger.logW(Logger.COMMON, "ViewInjecter: no view for " + clazz.getName() + "." + field.getName());
            }
            try {
                field.setAccessible(true);
                field.set(target, view);
            } catch (IllegalAccessException | IllegalArgumentException e) {
                throw wrap("cannot set " + clazz.getName() + "." + field.getName(), e);
            }
        }
    }

    private static void injectMethods(final Object target, Class<?> clazz, View root) {
        for (final Method method : clazz.getDeclaredMethods()) {
            OnClick onClick = method.getAnnotation(OnClick.class);
            if (onClick == null) {
                continue;
            }
            Class<?>[] parameterTypes = method.getParameterTypes();
            if (parameterTypes.length != 1) {
                throw new ViewInjectException(clazz.getName() + "." + method.getName() + " must take one View parameter");
            }
            method.setAccessible(true);
            for (int id : onClick.value()) {
                View view = root.findViewById(id);
                if (view == null) {
                    Logger.logW(Logger.COMMON, "ViewInjecter: no view for " + clazz.getName() + "." + method.getName());
                    continue;
                }
                // The parameter may be a View subclass such as Button, so it has to accept this
                // view's class.
                if (!parameterTypes[0].isInstance(view)) {
                    throw new ViewInjectException(clazz.getName() + "." + method.getName() + " cannot take a "
                            + view.getClass().getName());
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        invoke(target, method, v);
                    }
                });
            }
        }
    }

    private static void invoke(Object target, Method method, View view) {
        try {
            method.invoke(target, view);
        } catch (IllegalAccessException e) {
            throw wrap("cannot call " + method.getName(), e);
        } catch (InvocationTargetException e) {
            // An unchecked exception from the click method itself is passed on unchanged.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw wrap(method.getName() + " failed", cause);
        }
    }

    private static ViewInjectException wrap(String message, Throwable cause) {
        ViewInjectException exception = new ViewInjectException(message);
        exception.initCause(cause);
        return exception;
    }
}
