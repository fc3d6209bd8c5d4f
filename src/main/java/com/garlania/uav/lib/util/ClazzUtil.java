/*
 * Static reflection helpers that read annotations from an AspectJ join point's method or from a
 * field, convert values through commons-beanutils, and list class names under a package by
 * scanning the classpath with Spring's resource resolver.
 */
package com.garlania.uav.lib.util;

import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.exception.CustomizedException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.ConvertUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.type.classreading.CachingMetadataReaderFactory;
import org.springframework.core.type.classreading.MetadataReaderFactory;

/**
 * 类操作工具类：注解获取、类型转换、包扫描
 */
public final class ClazzUtil {

    private ClazzUtil() {
    }

    /**
     * 获取切点方法上的注解
     */
    public static <A extends Annotation> A getAnnotation(Class<A> annotationClass, JoinPoint joinPoint) {
        // The cast assumes a method join point; any other signature type throws
        // ClassCastException.
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        // Spring's findAnnotation also checks meta-annotations and overridden declarations, so an
        // annotation placed on an interface method is found.
        return AnnotationUtils.findAnnotation(method, annotationClass);
    }

    /**
     * 获取字段上的注解，字段为null时返回null
     */
    public static <A extends Annotation> A getFieldAnnotation(Field field, Class<A> annotationClass) {
        return null == field ? null : field.getAnnotation(annotationClass);
    }

    /**
     * 将值转换为指定类型
     */
    public static Object convert(Object value, Class<?> clazz) {
        // Nulls and values already of the target type are returned as they are. Anything else goes
        // to ConvertUtils; for example, "12" with Integer.class becomes 12.
        if (null == value || null == clazz || clazz.isInstance(value)) {
            return value;
        }
        return ConvertUtils.convert(value, clazz);
    }

    /**
     * 获取包下的类名
     *
     * @param packageName 包名
     * @param recursive   是否包含子包
     * @return 类的全名
     */
    public static List<String> getClazzName(String packageName, boolean recursive) {
        List<String> names = new ArrayList<>();
        String pattern = "classpath*:" + packageName.replace('.', '/') + (recursive ? "/**/*.class" : "/*.class");
        PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();
        MetadataReaderFactory readerFactory = new CachingMetadataReaderFactory(resolver);
        try {
            for (Resource resource : resolver.getResources(pattern)) {
                String name = readerFactory.getMetadataReader(resource).getClassMetadata().getClassName();
                // Names containing $ are nested or anonymous classes, so they are left out.
                if (!name.contains("$")) {
                    names.add(name);
                }
            }
        } catch (IOException e) {
            // An IOException from listing resources or reading a class file is wrapped as
            // INNER_ERROR.
            throw new CustomizedException(ErrorCode.INNER_ERROR, "扫描包" + packageName + "异常", e);
        }
        return names;
    }
}
