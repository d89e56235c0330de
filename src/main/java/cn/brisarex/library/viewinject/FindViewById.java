/*
 * Field annotation kept at runtime so reflection can read it; its value is the id of the view to
 * assign to that field.
 */
package cn.brisarex.library.viewinject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于依赖注入View
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface FindViewById {
    int value();
}
