/*
 * Finds fields by name in a class and its superclasses, makes them accessible, and reads or writes
 * their values on an object. getAccessibleField is the entry point for instance lookups and relies
 * on the private getField(Class, String) for the hierarchy walk; the public getField(Object,
 * String) just delegates to it. getFields and sortField work on one class's own non-static fields
 * and on ordering by name.
 */
package com.garlania.uav.lib.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 反射工具类：字段的查找、读取与赋值
 */
public final class ReflectUtil {

    private ReflectUtil() {
    }

    /**
     * 循环向上转型，获取对象的字段并设为可访问，字段不存在时返回null
     */
    public static Field getAccessibleField(Object obj, String fieldName) {
        if (null == obj || StringUtil.isEmpty(fieldName)) {
            return null;
        }
        // Lookup starts at the runtime class, so an inherited field is found, and when a subclass
        // hides a parent field of the same name the subclass's field wins.
        Field field = getField(obj.getClass(), fieldName);
        if (null != field) {
            field.setAccessible(true);
        }
        return field;
    }

    /**
     * 获取对象的字段（含父类），字段不存在时返回null
     */
    public static Field getField(Object obj, String fieldName) {
        return getAccessibleField(obj, fieldName);
    }

    /**
     * 获取类中字段的类型（含父类），字段不存在时返回null
     */
    public static Class<?> getFieldType(Class<?> clazz, String fieldName) {
        // A Class argument selects the private getField(Class, String) overload, so this searches
        // the given class itself rather than java.lang.Class.
        Field field = getField(clazz, fieldName);
        return null == field ? null : field.getType();
    }

    /**
     * 直接读取对象的字段值，无视private/protected修饰符
     */
    public static Object getFieldValue(Object obj, String fieldName) {
        Field field = getAccessibleField(obj, fieldName);
        if (null == field) {
            // A null object, an empty name and an absent field all reach this branch, since
            // getAccessibleField returns null for each.
            throw new IllegalArgumentException("Could not find field [" + fieldName + "] on target [" + obj + "]");
        }
        try {
            return field.get(obj);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * 直接设置对象的字段值，无视private/protected修饰符
     */
    public static void setFieldValue(Object obj, String fieldName, Object value) {
        Field field = getAccessibleField(obj, fieldName);
        if (null == field) {
            throw new IllegalArgumentException("Could not find field [" + fieldName + "] on target [" + obj + "]");
        }
        try {
            field.set(obj, value);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * 获取类自身声明的非静态字段（按声明顺序）
     */
    public static Field[] getFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field field : clazz.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                fields.add(field);
            }
        }
        // Inherited and static fields are left out; the JDK gives no ordering guarantee for
        // getDeclaredFields, so use sortField when a stable order matters.
        return fields.toArray(new Field[0]);
    }

    /**
     * 按字段名称排序
     */
    public static void sortField(List<Field> fields) {
        fields.sort(Comparator.comparing(Field::getName));
    }

    private static Field getField(Class<?> clazz, String fieldName) {
        // The walk stops before Object, so its fields are never searched, and a null class returns
        // null at once.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                // 字段不在当前类，继续向上查找
            }
        }
        return null;
    }
}
