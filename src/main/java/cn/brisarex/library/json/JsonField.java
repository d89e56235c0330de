/*
 * A runtime-retained field annotation whose value is the JSON key JsonHelper reads and writes for
 * that field.
 */
package cn.brisarex.library.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记实体字段对应的 JSON 键，由 JsonHelper 读写
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface JsonField {
    String value();
}
