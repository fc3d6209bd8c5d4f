package com.garlania.uav.metrics.oshi.entities;

/**
 * 网络
 */
public class Network {
}
