package com.garlania.uav.metrics.oshi.entities;

/**
 * 服务器信息
 *
 */
public class Server {

}
