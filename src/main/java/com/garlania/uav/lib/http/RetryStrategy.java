/*
 * Retry policy for Apache HttpClient: any response whose status is not 200 is retried until the
 * execution count reaches the configured limit, waiting a fixed interval between tries. Instances
 * come from the nested Builder, which starts at 3 and 1000 ms.
 */
package com.garlania.uav.lib.http;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ServiceUnavailableRetryStrategy;
import org.apache.http.protocol.HttpContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 重试策略
 *
 */

public class RetryStrategy implements ServiceUnavailableRetryStrategy {
  private static final Logger log = LoggerFactory.getLogger(RetryStrategy.class);
  // 重试次数
  private int executionCount;
  // 重试间隔 单位毫秒
  private long retryInterval;

  /**
   * Package-private, so code outside this package obtains an instance through Builder.build.
   */
  RetryStrategy(Builder builder) {
    this.executionCount = builder.executionCount;
    this.retryInterval = builder.retryInterval;
  }

  @Override
  public boolean retryRequest(HttpResponse httpResponse, int count, HttpContext httpContext) {
    if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
      // HttpClient passes the execution number starting at 1, so with the default limit 3,
      // executions 1 and 2 are retried and the third non-200 response is returned.
      if (count < executionCount) {
        log.error("Http请求异常，请求重试.");
        return true;
      }
    }
    return false;
  }

  @Override
  public long getRetryInterval() {
    // HttpClient waits this many milliseconds before each retry.
    return this.retryInterval;
  }

  public static final class Builder {
    // 重试次数 默认3
    private int executionCount = 3;
    // 重试间隔 默认1000
    private long retryInterval = 1000;

    public Builder() {
    }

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
