/*
 * Evaluates SpEL expression strings through one shared static parser, either with no context,
 * against a caller's evaluation context, or in a fresh context with one registered function. Each
 * doParse call parses the text again and converts the result to the requested class.
 */
package com.garlania.uav.common.util;

import java.lang.reflect.Method;

import org.springframework.expression.EvaluationContext;
import org.springframework.expression.ExpressionParser;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.StandardEvaluationContext;

/**
 * 描述：
 * SpEL 表达式解析的辅助工具类
 *
 */
public class SpelExpressionUtil {
    private static final ExpressionParser parser = new SpelExpressionParser();
    
    public static ExpressionParser parserHandler() {
        return parser;
    }
    
    public static <T> T doParse(String expression, Class<T> clazz) {
        return parserHandler().parseExpression(expression).getValue(clazz);
    }
    
    public static <T> T doParse(String expression, EvaluationContext context, Class<T> clazz) {
        return parserHandler().parseExpression(expression).getValue(context, clazz);
    }
    /**自定义占位符的跟踪
     * @param expression
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> T doParse(String expression, Class<T> clazz,String methodName,Method method) {
        // A new context is built on every call, so a function registered here never carries over
        // to other evaluations. The expression calls the method as #methodName(...).
        StandardEvaluationContext context = new StandardEvaluationContext();
        context.registerFunction(methodName, method);
        return parserHandler().parseExpression(expression).getValue(context, clazz);
    }
}
