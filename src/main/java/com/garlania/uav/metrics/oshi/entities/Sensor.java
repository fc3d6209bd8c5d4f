package com.garlania.uav.metrics.oshi.entities;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 传感器
 *
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Sensor {
    /**
     * CPU 温度
     */
    private String cpuTemperature;

    /**
     * CPU 电压
     */
    private String cpuVoltage;

    /**
     * 风扇速度
     */
    private String fanSpeed;
}
