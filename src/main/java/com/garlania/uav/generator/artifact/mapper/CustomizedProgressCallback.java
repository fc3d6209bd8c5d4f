/*
 * Implements MyBatis Generator's progress callback by logging each phase and task at debug level
 * only.
 */
package com.garlania.uav.generator.artifact.mapper;

import org.mybatis.generator.api.ProgressCallback;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CustomizedProgressCallback implements ProgressCallback {

    private static final Logger log = LoggerFactory.getLogger(CustomizedProgressCallback.class);

    @Override
    public void introspectionStarted(int totalTasks) {
        log.debug("introspectionStarted");
    }

    @Override
    public void generationStarted(int totalTasks) {
        log.debug("generationStarted");
    }

    @Override
    public void saveStarted(int totalTasks) {
        log.debug("saveStarted");
    }

    @Override
    public void startTask(String taskName) {
        // Only a fixed word is logged, not taskName.
        log.debug("startTask");
    }

    @Override
    public void done() {
        log.debug("done");
    }

    /**
     * Never throws InterruptedException, so MyBatis Generator's cancel check never stops a run.
     */
    @Override
    public void checkCancel() throws InterruptedException {
        log.debug("checkCancel");
    }
}
