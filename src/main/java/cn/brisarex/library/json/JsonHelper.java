/*
 * Converts between org.json values and plain objects by reflection over JsonField fields, walking
 * each class and its superclasses up to Object. Reading goes from toObject to toValue for each
 * field. toValue coerces strings, numbers and booleans, and recurses through toList for List
 * fields and toObject for nested objects. Values it cannot convert are skipped. Writing goes from
 * toJSONObject to toJSONValue, which passes JSON-ready values through, turns lists into arrays and
 * recurses into other objects.
 */
package cn.brisarex.library.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import cn.brisarex.library.util.Logger;

/**
 * JSON 与实体之间的转换，只读写带 {@link JsonField} 注解的字段（包括父类中的字段），键取注解的值
 */
public class JsonHelper {

    /**
     * 把 JSONObject 转成实体
     *
     * @param json  JSON 对象，为 null 时返回 null
     * @param clazz 实体类型，需要无参构造方法；为 String 时返回 JSON 文本
     * @return 实体，JSON 中没有的键或值为 null 的键对应的字段保持默认值
     */
    public static <T> T toObject(JSONObject json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        if (clazz == String.class) {
            // A String target gets the object's JSON text instead of a mapped entity.
            return clazz.cast(json.toString());
        }
        T obj = newInstance(clazz);
        // Subclass fields are visited first, then each superclass. A key annotated at two levels
        // is set on both fields.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                JsonField jsonField = field.getAnnotation(JsonField.class);
                if (jsonField == null) {
                    continue;
                }
                // The declared type chooses the conversion, and the generic type supplies the
                // element class for List fields.
                Object value = toValue(json.opt(jsonField.value()), field.getType(), field.getGenericType());
                // A missing, null or unconvertible value leaves the field at whatever the
                // constructor gave it.
                if (value == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(obj, value);
                } catch (IllegalAccessException e) {
                    Logger.logE(Logger.COMMON, "JsonHelper -> toObject() -> " + field, e);
                }
            }
        }
        return obj;
    }

    /**
     * 把 JSONArray 转成列表，每个元素按 {@link #toObject(JSONObject, Class)} 转换，String 和基本类型的包装类直接取值
     *
     * @param array JSON 数组，为 null 时返回 null
     * @param clazz 元素类型
     */
    public static <T> List<T> toList(JSONArray array, Class<T> clazz) {
        if (array == null) {
            return null;
        }
        List<T> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            @SuppressWarnings("unchecked")
            T item = (T) toValue(array.opt(i), clazz, clazz);
            list.add(item);
        }
        return list;
    }

    /**
     * 把实体转成 JSONObject，值为 null 的字段不写入，嵌套实体和列表递归转换
     *
     * @param obj 实体，为 null 时返回 null
     */
    public static JSONObject toJSONObject(Object obj) {
        if (obj == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                JsonField jsonField = field.getAnnotation(JsonField.class);
                if (jsonField == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(obj);
                    // Null fields are left out rather than written as JSON null.
                    if (value != null) {
                        json.put(jsonField.value(), toJSONValue(value));
                    }
                } catch (IllegalAccessException | JSONException e) {
                    // A failing field is logged and skipped, and the remaining fields are still
                    // written.
                    Logger.logE(Logger.COMMON, "JsonHelper -> toJSONObject() -> " + field, e);
                }
            }
        }
        return json;
    }

    private static <T> T newInstance(Class<T> clazz) {
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            // Failure here aborts the whole conversion, unlike per-field errors, which are only
            // logged.
            throw new IllegalArgumentException("JsonHelper: " + clazz.getName() + " cannot be created with a no-arg constructor", e);
        }
    }

    /**
     * 把 JSON 中的值转成 type 类型，无法转换或为 null 时返回 null
     */
    private static Object toValue(Object json, Class<?> type, Type genericType) {
        if (json == null || json == JSONObject.NULL) {
            return null;
        }
        if (type == String.class) {
            // Any JSON value becomes text for a String field, so 12 becomes "12".
            return json.toString();
        }
        if (type == int.class || type == Integer.class) {
            Number number = toNumber(json);
            // intValue drops the fraction and keeps only the low bits on overflow, so "3.9" gives
            // 3.
            return number == null ? null : Integer.valueOf(number.intValue());
        }
        if (type == long.class || type == Long.class) {
            Number number = toNumber(json);
            return number == null ? null : Long.valueOf(number.longValue());
        }
        if (type == float.class || type == Float.class) {
            Number number = toNumber(json);
            return number == null ? null : Float.valueOf(number.floatValue());
        }
        if (type == double.class || type == Double.class) {
            Number number = toNumber(json);
            return number == null ? null : Double.valueOf(number.doubleValue());
        }
        if (type == boolean.class || type == Boolean.class) {
            if (json instanceof Boolean) {
                return json;
            }
            // "true" and "false" are accepted in any letter case. Anything else, such as 1, leaves
            // the field unset.
            if ("true".equalsIgnoreCase(json.toString())) {
                return Boolean.TRUE;
            }
            if ("false".equalsIgnoreCase(json.toString())) {
                return Boolean.FALSE;
            }
            return null;
        }
        if (List.class.isAssignableFrom(type)) {
            return json instanceof JSONArray ? toList((JSONArray) json, elementClass(genericType)) : null;
        }
        // A value already of the field's type, such as a JSONObject for a JSONObject field, passes
        // through unchanged.
        if (type.isInstance(json)) {
            return json;
        }
        // Only a JSON object can fill an entity field. An array or a plain string for it yields
        // null.
        return json instanceof JSONObject ? toObject((JSONObject) json, type) : null;
    }

    private static Number toNumber(Object json) {
        if (json instanceof Number) {
            return (Number) json;
        }
        try {
            // trim lets " 42 " parse, and BigDecimal keeps full precision until the caller narrows
            // it.
            return new BigDecimal(json.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * List&lt;E&gt; 中 E 的类型，取不到时为 Object
     */
    private static Class<?> elementClass(Type genericType) {
        if (genericType instanceof ParameterizedType) {
            // Only the first type argument is read. A wildcard or type variable falls back to
            // Object.
            Type arg = ((ParameterizedType) genericType).getActualTypeArguments()[0];
            if (arg instanceof Class) {
                return (Class<?>) arg;
            }
        }
        return Object.class;
    }

    private static Object toJSONValue(Object value) {
        // Strings, numbers, booleans and org.json values need no conversion.
        if (value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof JSONObject || value instanceof JSONArray) {
            return value;
        }
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value) {
                // Null list entries become JSON null, so array positions are preserved.
                array.put(item == null ? JSONObject.NULL : toJSONValue(item));
            }
            return array;
        }
        // Any other object is treated as an entity and mapped through its own JsonField fields.
        return toJSONObject(value);
    }
}
