/*
 * Contract for turning one text line into a result string.
 */
package com.garlania.uav.lib.ota.handler;

public interface RecordHandler {
    String handler(String line);
}
