package com.garlania.uav.metrics.oshi.entities;

/**
 * 硬盘信息
 */
public class Disk {
}
