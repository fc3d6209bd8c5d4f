/*
 * Decides whether Apache HttpClient should resend a request after a response arrives: any status
 * other than 200 is retried until a set number of executions is reached, with a fixed wait between
 * tries. Settings come only through the nested Builder, whose defaults are three executions and
 * 1000 ms.
 */
package com.garlania.uav.common.http;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ServiceUnavailableRetryStrategy;
import org.apache.http.protocol.HttpContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RetryStrategy implements ServiceUnavailableRetryStrategy {

    private static final Logger log = LoggerFactory.getLogger(RetryStrategy.class);

    // 重试次数
    private int executionCount;

    // 重试间隔，毫秒
    private long retryInterval;

    RetryStrategy(Builder builder) {
        this.executionCount = builder.executionCount;
        this.retryInterval = builder.retryInterval;
    }

    @Override
    public boolean retryRequest(final HttpResponse response,
                                final int executionCount,
                                final HttpContext context) {
        int statusCode = response.getStatusLine().getStatusCode();
        if (statusCode != HttpStatus.SC_OK) {
            // The client passes a running execution count that starts at 1, so with the default of
            // 3 a failing request is retried after executions 1 and 2 and given up after the
            // third.
            if (executionCount < this.executionCount) {
                log.error("Http请求异常，请求重试.");
                return true;
            }
        }
        return false;
    }

    @Override
    public long getRetryInterval() {
        return this.retryInterval;
    }

    public static final class Builder {

        // 默认重试3次
        private int executionCount = 3;

        // 默认重试间隔1000毫秒
        private long retryInterval = 1000;

        public Builder executionCount(int executionCount) {
            this.executionCount = executionCount;
            return this;
        }

        public Builder retryInterval(long retryInterval) {
            this.retryInterval = retryInterval;
            return this;
        }

        public RetryStrategy build() {
            return new RetryStrategy(this);
        }
    }
}
