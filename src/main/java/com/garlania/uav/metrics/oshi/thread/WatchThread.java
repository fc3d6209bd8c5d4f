/*
 * Runs forever: while a service is set, it calls push and then sleeps three seconds, so pushes
 * repeat at that interval plus push's own run time.
 */
package com.garlania.uav.metrics.oshi.thread;

import com.garlania.uav.metrics.oshi.service.IOshiService;

public class WatchThread implements Runnable{

    private IOshiService oshiService;

    public WatchThread(IOshiService oshiService) {
        this.oshiService = oshiService;
    }

    @Override
    public void run() {
        while (true) {
            if (null != oshiService) {
                oshiService.push();
                try {
                    // Sleeping after push rather than before means the first push happens as soon
                    // as the thread starts.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                }
            }
        }
    }
}
