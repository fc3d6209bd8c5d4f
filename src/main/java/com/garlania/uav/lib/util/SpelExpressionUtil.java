/*
 * Evaluates Spring Expression Language strings through one shared parser, with no context, a
 * caller-supplied context, or a fresh context holding one registered function.
 */
package com.garlania.uav.lib.util;

import java.lang.reflect.Method;

import org.springframework.expression.EvaluationContext;
import org.springframework.expression.ExpressionParser;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.StandardEvaluationContext;

public class SpelExpressionUtil {

    /**
     * Shared by every call; each doParse call still parses its expression anew, with no caching.
     */
    private static final ExpressionParser parser;

    static {
        parser = new SpelExpressionParser();
    }

    public static ExpressionParser parserHandler() {
        return parser;
    }

    public static <T> T doParse(String expression, Class<T> clazz) {
        return parserHandler().parseExpression(expression).getValue(clazz);
    }

    public static <T> T doParse(String expression, EvaluationContext context, Class<T> clazz) {
        return parserHandler().parseExpression(expression).getValue(context, clazz);
    }

    /**
     * Builds a new context per call, so the function is callable as #methodName(...) only within
     * this evaluation.
     */
    public static <T> T doParse(String expression, Class<T> clazz, String methodName, Method method) {
        StandardEvaluationContext context = new StandardEvaluationContext();
        context.registerFunction(methodName, method);
        return doParse(expression, context, clazz);
    }


    /**
     * Operator precedence yields 10 - 6 - 0.5, so this prints 3.5.
     */
    public static void main(String[] args) {
        Double d = doParse("10 - 2 * 3 - 1 / 2.0", Double.class);
        System.err.println(d);
    }
}
