/*
 * Reads host metrics through a single reused OSHI SystemInfo and returns them as this module's
 * entity objects. push sends a JSON snapshot of CPU, memory, disk and file-system figures to
 * /topic/server. CPU usage comes from the difference between the current tick counters and those
 * saved by the previous call. The first call therefore compares against zeros and reports usage
 * since boot, and every later call, including the one inside push, moves the baseline. Process,
 * sensor and OS details are read only on request and are not in the pushed snapshot.
 */
package com.garlania.uav.metrics.oshi.service.impl;

import com.garlania.uav.lib.util.JsonUtil;
import com.garlania.uav.metrics.oshi.entities.Cpu;
import com.garlania.uav.metrics.oshi.entities.Disk;
import com.garlania.uav.metrics.oshi.entities.FileSystem;
import com.garlania.uav.metrics.oshi.entities.FileSystemTable;
import com.garlania.uav.metrics.oshi.entities.Memory;
import com.garlania.uav.metrics.oshi.entities.Network;
import com.garlania.uav.metrics.oshi.entities.Os;
import com.garlania.uav.metrics.oshi.entities.Process;
import com.garlania.uav.metrics.oshi.entities.ProcessTable;
import com.garlania.uav.metrics.oshi.entities.Sensor;
import com.garlania.uav.metrics.oshi.service.IOshiService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.messaging.simp.SimpMessagingTemplate;
import org.springframework.stereotype.Service;

import oshi.SystemInfo;
import oshi.hardware.CentralProcessor;
import oshi.hardware.GlobalMemory;
import oshi.hardware.HWDiskStore;
import oshi.hardware.HardwareAbstractionLayer;
import oshi.hardware.Sensors;
import oshi.software.os.OSFileStore;
import oshi.software.os.OSProcess;
import oshi.software.os.OperatingSystem;
import oshi.util.FormatUtil;

/**
 * 基于 OSHI 的服务器监控服务，push 将监控数据推送到 STOMP 主题 /topic/server
 */
@Service
public class OshiServiceImpl implements IOshiService {

    /**
     * 监控数据推送主题
     */
    public static final String SERVER_TOPIC = "/topic/server";

    private final SystemInfo systemInfo = new SystemInfo();

    /**
     * 上次采样的CPU时钟，用于计算两次采样之间的使用率
     */
    private long[] prevTicks = new long[CentralProcessor.TickType.values().length];

    @Autowired
    private SimpMessagingTemplate messagingTemplate;

    @Override
    public Os getOsInfo() {
        OperatingSystem os = systemInfo.getOperatingSystem();
        HardwareAbstractionLayer hal = systemInfo.getHardware();
        // Uptime arrives in seconds and FormatUtil turns it into elapsed-time text. The processor
        // name comes from the hardware layer, and every other value from the operating system
        // object.
        return new Os(os.getNetworkParams().getHostName(), os.getFamily(), os.getVersionInfo().toString(),
                os.getBitness(), hal.getProcessor().getProcessorIdentifier().getName(),
                FormatUtil.formatElapsedSecs(os.getSystemUptime()));
    }

    @Override
    public Memory getMemoryInfo() {
        GlobalMemory memory = systemInfo.getHardware().getMemory();
        // Swap figures come from virtual memory. Each value is sent twice: raw in bytes, and as
        // text formatted by FormatUtil.
        long swapTotal = memory.getVirtualMemory().getSwapTotal();
        long swapUsed = memory.getVirtualMemory().getSwapUsed();
        return new Memory(memory.getTotal(), FormatUtil.formatBytes(memory.getTotal()), memory.getAvailable(),
                FormatUtil.formatBytes(memory.getAvailable()), swapTotal, FormatUtil.formatBytes(swapTotal), swapUsed,
                FormatUtil.formatBytes(swapUsed));
    }

    @Override
    public synchronized Cpu getCpuInfo() {
        CentralProcessor processor = systemInfo.getHardware().getProcessor();
        long[] ticks = processor.getSystemCpuLoadTicks();
        long total = 0;
        for (int i = 0; i < ticks.length; i++) {
            // Sums the tick deltas over every tick type. For example, 300 idle ticks out of 1000
            // give idle 0.30 and used 0.70, shown as 30.00% and 70.00%.
            total += ticks[i] - prevTicks[i];
        }
        int idleIndex = CentralProcessor.TickType.IDLE.getIndex();
        // If no ticks have passed since the last call, idle is 0 and usage is reported as 100%.
        // The new counters then become the baseline for the next call.
        double idle = total > 0 ? (double) (ticks[idleIndex] - prevTicks[idleIndex]) / total : 0;
        prevTicks = ticks;
        double used = 1 - idle;
        String uptime = FormatUtil.formatElapsedSecs(systemInfo.getOperatingSystem().getSystemUptime());
        return new Cpu(uptime, used, ratio(used), idle, ratio(idle));
    }

    @Override
    public Disk getDiskInfo() {
        List<HWDiskStore> disks = systemInfo.getHardware().getDiskStores();
        long total = 0;
        long reads = 0;
        long writes = 0;
        // Totals size and bytes read and written across all disk stores. The read and write
        // figures are cumulative counters, not rates.
        for (HWDiskStore disk : disks) {
            total += disk.getSize();
            reads += disk.getReadBytes();
            writes += disk.getWriteBytes();
        }
        return new Disk(disks.size(), total, FormatUtil.formatBytes(total), reads, FormatUtil.formatBytes(reads),
                writes, FormatUtil.formatBytes(writes));
    }

    @Override
    public FileSystemTable getFileSystemInfo() {
        List<FileSystem> list = new ArrayList<>();
        double total = 0;
        double available = 0;
        for (OSFileStore store : systemInfo.getOperatingSystem().getFileSystem().getFileStores()) {
            long storeTotal = store.getTotalSpace();
            long storeAvailable = store.getUsableSpace();
            total += storeTotal;
            available += storeAvailable;
            // Each store's used ratio is (total - usable) / total. For example, a 100 GB store
            // with 25 GB usable gives 75.00%.
            list.add(new FileSystem(store.getMount(), storeAvailable, FormatUtil.formatBytes(storeAvailable),
                    storeTotal, FormatUtil.formatBytes(storeTotal), usedRatio(storeTotal, storeAvailable)));
        }
        // The overall ratio uses the summed totals, so large stores weigh more than they would in
        // an average of the per-store ratios.
        return new FileSystemTable(total, available, usedRatio(total, available), list);
    }

    @Override
    public Network getNetworkInfo() {
        return new Network();
    }

    @Override
    public ProcessTable getProcesses(int count) {
        OperatingSystem os = systemInfo.getOperatingSystem();
        long totalMemory = systemInfo.getHardware().getMemory().getTotal();
        List<Process> list = new ArrayList<>();
        // Asks OSHI for at most count processes, sorted by descending CPU load. Memory share is
        // resident size over total physical memory, kept as a fraction: 512 MiB of 8 GiB gives
        // 0.0625.
        for (OSProcess p : os.getProcesses(OperatingSystem.ProcessFiltering.ALL_PROCESSES,
                OperatingSystem.ProcessSorting.CPU_DESC, count)) {
            list.add(new Process(p.getProcessID(), p.getProcessCpuLoadCumulative(),
                    (double) p.getResidentSetSize() / totalMemory, FormatUtil.formatBytes(p.getVirtualSize()),
                    FormatUtil.formatBytes(p.getResidentSetSize()), p.getName()));
        }
        return new ProcessTable(os.getProcessCount(), os.getThreadCount(), list);
    }

    @Override
    public Sensor getSensors() {
        Sensors sensors = systemInfo.getHardware().getSensors();
        // Temperature and voltage are shown to one decimal with their units. Fan speeds use the
        // array's text form, for example [1200, 1300].
        return new Sensor(String.format("%.1f℃", sensors.getCpuTemperature()),
                String.format("%.1fV", sensors.getCpuVoltage()), Arrays.toString(sensors.getFanSpeeds()));
    }

    @Override
    public void push() {
        // LinkedHashMap keeps the JSON keys in insertion order: cpu, memory, disk, fileSystem.
        // Calling getCpuInfo here moves the shared tick baseline, so a direct getCpuInfo call
        // between pushes shortens the next push's sampling window.
        Map<String, Object> figures = new LinkedHashMap<>();
        figures.put("cpu", getCpuInfo());
        figures.put("memory", getMemoryInfo());
        figures.put("disk", getDiskInfo());
        figures.put("fileSystem", getFileSystemInfo());
        // The map is serialized to a JSON string before sending, so subscribers receive that
        // string as the payload.
        messagingTemplate.convertAndSend(SERVER_TOPIC, JsonUtil.toJson(figures));
    }

    private String ratio(double value) {
        // Multiplies a fraction by 100 and keeps two decimals plus a percent sign: 0.4567 becomes
        // 45.67%.
        return String.format("%.2f%%", value * 100);
    }

    private String usedRatio(double total, double available) {
        // A total of zero or less reports 0.00% instead of dividing by zero.
        return total > 0 ? ratio((total - available) / total) : ratio(0);
    }
}
