package com.garlania.uav.lib.function;

/**
 * 空的方法定义<br>
 * 实现此接口标识方法没有返回值
 * 
 * @param <P> 参数类型
 */
@FunctionalInterface
public interface VoidFunc<P> {
	/**
	 * 执行方法
	 * 
	 * @param parameters 函数参数
	 * @throws Exception 自定义异常
	 */
	void call(P... parameters) throws Exception;

	/**
	 * 执行方法，异常包装为RuntimeException抛出
	 * 
	 * @param parameters 方法参数
	 */
	default void callWithRuntimeException(P... parameters) {
		// Any exception, unchecked ones included, is rethrown wrapped in a new RuntimeException
		// with the original as cause.
		try {
			call(parameters);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
