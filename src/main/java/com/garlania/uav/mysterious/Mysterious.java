package com.garlania.uav.mysterious;

/**
 * 内置账号：本版本不设任何内置账号，所有用户均来自用户表
 */
public final class Mysterious {

    private Mysterious() {
    }

    /**
     * 是否超级用户
     *
     * @param loginName 登录名
     * @return 始终为false
     */
    public static boolean isSupper(String loginName) {
        return false;
    }

    /**
     * 根据用户ID判断是否超级用户
     *
     * @param userId 用户ID
     * @return 始终为false
     */
    public static boolean isSupperById(String userId) {
        return false;
    }

    /**
     * 构建内置用户
     *
     * @param loginName 登录名
     * @param clazz     用户类型
     * @return 无内置用户，返回null
     */
    public static <T> T build(String loginName, Class<T> clazz) {
        return null;
    }

    /**
     * 获取内置用户数据（Base64编码的JSON）
     *
     * @param userId 用户ID
     * @return 无内置用户，返回null
     */
    public static String getUserJsonById(String userId) {
        return null;
    }
}
