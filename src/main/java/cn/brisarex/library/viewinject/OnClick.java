/*
 * Method annotation kept at runtime for reflection; the array lets one method be bound to the
 * click events of several view ids.
 */
package cn.brisarex.library.viewinject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于方法点击事件绑定
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
    int[] value();
}
