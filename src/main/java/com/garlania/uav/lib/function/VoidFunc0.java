/*
 * A no-argument action that may throw a checked exception; the default method rethrows any
 * Exception wrapped in RuntimeException.
 */
package com.garlania.uav.lib.function;

/**
 * 空的方法定义<br>
 * 实现此接口标识方法没有返回值
 * 
 */
@FunctionalInterface
public interface VoidFunc0 {
	/**
	 * 执行方法
	 * 
	 * @throws Exception 自定义异常
	 */
	void call() throws Exception;
	
	/**
	 * 执行方法，异常包装为RuntimeException抛出
	 */
	default void callWithRuntimeException() {
		try {
			call();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
