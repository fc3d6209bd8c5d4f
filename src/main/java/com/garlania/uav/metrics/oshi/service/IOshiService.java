/*
 * Declares the metrics service: one getter per area (OS, memory, CPU, disk, file systems, network,
 * processes, sensors), each returning its own entity, and push, which the background loop calls
 * repeatedly.
 */
package com.garlania.uav.metrics.oshi.service;

import com.garlania.uav.metrics.oshi.entities.Cpu;
import com.garlania.uav.metrics.oshi.entities.Disk;
import com.garlania.uav.metrics.oshi.entities.FileSystemTable;
import com.garlania.uav.metrics.oshi.entities.Memory;
import com.garlania.uav.metrics.oshi.entities.Network;
import com.garlania.uav.metrics.oshi.entities.Os;
import com.garlania.uav.metrics.oshi.entities.ProcessTable;
import com.garlania.uav.metrics.oshi.entities.Sensor;

public interface IOshiService {

    public Os getOsInfo();

    public Memory getMemoryInfo();

    public Cpu getCpuInfo();

    public Disk getDiskInfo();

    public FileSystemTable getFileSystemInfo();

    public Network getNetworkInfo();

    public ProcessTable getProcesses(int count);

    public Sensor getSensors();

    /**
     * Returns nothing; WatchThread calls it and then sleeps three seconds, so its run time adds to
     * the interval.
     */
    public void push();
}
