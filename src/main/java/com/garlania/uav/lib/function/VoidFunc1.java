package com.garlania.uav.lib.function;

/**
 * 空的参数方法定义<br>
 * 实现此接口标识方法没有返回值
 *
 * @param <P> 参数类型
 */
@FunctionalInterface
public interface VoidFunc1<P> {
	/**
	 * 执行方法
	 *
	 * @param parameter 函数参数
	 * @throws Exception 自定义异常
	 */
	void call(P parameter) throws Exception;

	/**
	 * 执行方法，异常包装为RuntimeException抛出
	 *
	 * @param parameter 方法参数
	 */
	default void callWithRuntimeException(P parameter) {
		// Any exception, unchecked ones included, is rethrown wrapped in a new RuntimeException
		// with the original as cause.
		try {
			call(parameter);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
