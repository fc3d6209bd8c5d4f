package com.garlania.uav.metrics.oshi.entities;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * 进程表
 */
@Data
@Accessors(chain = false)
@AllArgsConstructor
@NoArgsConstructor
public class ProcessTable {

    /**
     * 进程数量
     */
    private long processNum;
    /**
     * 线程数量
     */
    private long threadNum;
    /**
     * 进程信息
     */
    private List<Process> list;
}
