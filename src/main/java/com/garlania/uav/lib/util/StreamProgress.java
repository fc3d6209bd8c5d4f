package com.garlania.uav.lib.util;

/**
 * 文件流读取进度条控制接口
 *
 */
public interface StreamProgress {

    /**
     * 开始
     */
    public void start();

    /**
     * 进行中
     *
     * @param progressSize 已完成的进度
     */
    public void progress(long progressSize);

    /**
     * 结束
     */
    public void finish();
}
