package com.garlania.uav.common.util;

import com.garlania.uav.common.constant.ErrorCode;
import com.garlania.uav.common.constant.ResponseResult;
import com.garlania.uav.common.exception.CustomizedException;
import com.garlania.uav.common.http.RetryStrategy;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * HTTP请求工具类
 */
public final class HttpUtil {
	private static final Logger log = LoggerFactory.getLogger(HttpUtil.class);
	
	private static final String CHARSET = "UTF-8";
	
	private static final int retry = 3;//最大重试3次
	
	/**
	 * Timeouts are in milliseconds and replace any value of zero or below.
	 */
	private static final int DEFAULT_CONN_TIMEOUT = 3000;
	private static final int DEFAULT_CONN_REQ_TIMEOUT = 1000;
	private static final int DEFAULT_SOCKET_TIMEOUT = 5000;
	
	public static ResponseResult get(String url) {
		// No RequestConfig is set, so the client's own defaults apply, not the constants above.
		CloseableHttpResponse response = execute(httpGet(url, null));
		return parseHttpResponse(response);
	}
	
	/**
	 * GET 请求
	 * @param url URL路径
	 * @param headers Map<String, String> 参数
	 */
	public static ResponseResult get(String url, Map<String, String> headers) {
		CloseableHttpResponse response = execute(httpGet(url, headers));
		return parseHttpResponse(response);
	}
	
	/**
	 * GET 请求
	 * @param url URL路径
	 * @param params 参数 如果不为空，则拼接路径后面
	 * @param headers Map<String, String> 头部参数
	 */
	public static ResponseResult get(String url, Map<String, String> params, Map<String, String> headers) {
		URI uri = buildGetUri(url, params);
		HttpGet httpGet = httpGet(uri, headers);
		
		// With no arguments this gives the defaults: 3000 ms connect, 1000 ms pool wait and 5000
		// ms socket.
		RequestConfig config = buildConfig();
		httpGet.setConfig(config);
		
		CloseableHttpResponse response = execute(httpGet);
		
		return parseHttpResponse(response);
	}
	
	/**
	 * GET 请求
	 * @param url URL路径
	 * @param headers Map<String, String> 头部参数
	 * @param connTimeout 连接超时时间
	 * @param connReqTimeout 从连接池获取连接超时时间
	 * @param socketTimeout 两个数据包之间的超时时间
	 * @param retry 重试次数
	 * @param retryInterval 重试间隔时间
	 */
	public static ResponseResult get(String url, Map<String, String> headers, int connTimeout, int connReqTimeout, int socketTimeout, int retry, long retryInterval) {
		HttpGet httpGet = httpGet(url, headers);
		
		// Here the timeouts go on the client as its default config, not on the request.
		return parseHttpResponse(execute(httpclient(retry, retryInterval, buildConfig(connTimeout, connReqTimeout, socketTimeout)), httpGet));
	}
	
	/**
	 * GET 请求
	 * @param url URL路径
	 * @param params 参数 如果不为空，则拼接路径后面
	 * @param headers Map<String, String> 头部参数
	 * @param connTimeout 连接超时时间
	 * @param connReqTimeout 从连接池获取连接超时时间
	 * @param socketTimeout 两个数据包之间的超时时间
	 */
	public static ResponseResult get(String url, Map<String, String> params, Map<String, String> headers, int connTimeout, int connReqTimeout, int socketTimeout) {
		URI uri = buildGetUri(url, params);
		HttpGet httpGet = httpGet(uri, headers);
		
		RequestConfig config = buildConfig(connTimeout, connReqTimeout, socketTimeout);
		httpGet.setConfig(config);
		
		CloseableHttpResponse response = execute(httpGet);
		
		return parseHttpResponse(response);
	}
	
	
	/**
	 * POST 请求，简单字符串访问
	 * @param url URL 路径
	 * @param params POST数据集合
	 */
	public static ResponseResult post(String url, Map<String, String> params) {
		return post(url, params, null);
	}
	
	/**
	 * POST 请求
	 * @param url URL 路径
	 * @param params POST数据集合
	 * @param headers Map<String, String> 头部参数
	 * @param connTimeout 连接超时时间
	 * @param connReqTimeout 从连接池获取连接超时时间
	 * @param socketTimeout 两个数据包之间的超时时间
	 * @param retry 重试次数
	 * @param retryInterval 重试间隔时间
	 */
	public static ResponseResult post(String url, Map<String, String> params, Map<String, String> headers, int connTimeout, int connReqTimeout, int socketTimeout, int retry, long retryInterval) {
		HttpPost httpPost = httpPost(url);
		if (null!=headers) {
			httpPost.setHeaders(buildHeaders(headers));
		}
		
		CloseableHttpClient httpClient;
		// The custom client, and with it the given timeouts, is used only when retry and
		// retryInterval are both positive. Otherwise a default client is used and all three
		// timeouts are ignored.
		if (retry>0 && retryInterval>0) {
			httpClient = httpclient(retry, retryInterval, buildConfig(connTimeout, connReqTimeout, socketTimeout));
		}else {
			httpClient = httpclient();
		}
		// A null params map throws HTTP_REQ_PARAM_NULL; an empty map sends an empty form.
		httpPost.setEntity(buildPostParam(params));
		return parseHttpResponse(execute(httpClient, httpPost));
	}
	
	/**
	 * POST 请求
	 * @param url URL 路径
	 * @param params POST数据集合
	 * @param headers Map<String, String> 头部参数
	 */
	public static ResponseResult post(String url, Map<String, String> params, Map<String, String> headers) {
		// All zeros select the default client with no retry.
		return post(url, params, headers, 0, 0, 0, 0, 0L);
	}
	
	/**
	 * POST 请求，简单JSON字符串访问
	 * @param url URL路径
	 * @param json json
	 */
	public static ResponseResult post(String url, String json) {
		HttpPost httpPost = httpPost(url);
		httpPost.setEntity(buildPostParam(json));
		return parseHttpResponse(execute(httpPost));
	}
	
	/**
	 * A null or empty url fails with HTTP_URL_EMPTY before parsing is tried.
	 */
	private static URI buildGetUri(String uri , Map<String, String> params) {
		try {
			if (StringUtil.isEmpty(uri)) {
				throw new CustomizedException(ErrorCode.HTTP_URL_EMPTY);
			}
			URIBuilder builder = new URIBuilder(uri);
			if (null != params) {
				for (String key : params.keySet()) {
					// addParameter appends to any query already in the url and encodes each value.
					builder.addParameter(key, params.get(key));
				}
			}
			return builder.build();
		} catch (URISyntaxException e) {
			throw new CustomizedException(ErrorCode.HTTP_URL_SYNTAX_EX);
		}
	}
	
	/**
	 * 封装列表参数为表单
	 * @param params 参数列表
	 * @return UrlEncodedFormEntity
	 */
	private static UrlEncodedFormEntity buildPostParam(Map<String, String> params) {
		if (null == params) {
			throw new CustomizedException(ErrorCode.HTTP_REQ_PARAM_NULL);
		}
		
		List<NameValuePair> paramList = new ArrayList<>();
		NameValuePair pairElement = null;
		for (String key : params.keySet()) {
			pairElement = new BasicNameValuePair(key, params.get(key));
			paramList.add(pairElement);
		}
		try {
			// The form is encoded in UTF-8, as responses are read.
			return new UrlEncodedFormEntity(paramList, CHARSET);
		} catch (UnsupportedEncodingException e) {
			throw new CustomizedException(ErrorCode.HTTP_UNSUPPORTED_ENCODING);
		}
	}
	
	private static StringEntity buildPostParam(String json) {
		if (StringUtil.isEmpty(json)) {
			throw new CustomizedException(ErrorCode.HTTP_REQ_PARAM_NULL);
		}
		
		return new StringEntity(json, ContentType.APPLICATION_JSON);
	}
	
	/**
	 * 解析HTTP请求结果
	 * @param response
	 * @return ResponseResult
	 */
	private static ResponseResult parseHttpResponse(CloseableHttpResponse response) {
		
		// A null response gives a blank ResponseResult instead of an error.
		if (null == response) {
			return new ResponseResult();
		}
		ResponseResult rs;
		log.debug(response.toString());

		int code = getStatusCode(response);
		// Only 200 counts as success. Any other code is returned with the generic HTTP_ERROR
		// message, and the body is not read.
		if (code==HttpStatus.SC_OK) {
			HttpEntity entity = response.getEntity();
			
			if (null != entity) {
				try {
				
					// The body must be read before close() below, because closing releases the
					// content stream.
					rs = new ResponseResult(code, "操作成功", EntityUtils.toString(entity, CHARSET));
				} catch (IOException e) {
					log.error("Http请求结果解析异常", e);
					rs = new ResponseResult(ErrorCode.HTTP_PARSE_RS_EX.getCode(), e.getMessage());
				}
			}else {
				rs = new ResponseResult(ErrorCode.HTTP_REQ_RESULT_EMPTY.getCode(), ErrorCode.HTTP_REQ_RESULT_EMPTY.getMessage());
			}
		}else {
			rs = new ResponseResult(code, ErrorCode.HTTP_ERROR.getMessage());
		}
		
		// The response is closed on every path, including read failure. A close failure throws and
		// the built result is lost.
		try {
			response.close();
		} catch (IOException e) {
			throw new CustomizedException(ErrorCode.HTTP_CLOSE_EX);
		}
		
		return rs;
	}
	
	/**
	 * 获取 HTTP 请求返回码
	 * @param response
	 * @return int 返回的状态码
	 */
	private static int getStatusCode(HttpResponse response) {
		if (null == response) {
			// A missing response is reported as 500.
			return HttpStatus.SC_INTERNAL_SERVER_ERROR;
		}
		
		return response.getStatusLine().getStatusCode();
	}
	
	
	/**
	 * True only for status 200.
	 */
	private static boolean isOk(HttpResponse response) {
		if (null == response) {
			return false;
		}
		
		int code = getStatusCode(response);
		return (HttpStatus.SC_OK == code);
	}
	
	/**
	 * 初始化httpPost对象
	 * @return HttpPost
	 */
	private static HttpPost httpPost(String url) {
		if (StringUtil.isEmpty(url)) {
			throw new CustomizedException(ErrorCode.HTTP_URL_EMPTY);
		}
		return new HttpPost(url);
	}
	
	/**
	 * 初始化HttpGet对象
	 * @param url URL路径
	 * @param headers 头部消息
	 * @return HttpGet
	 */
	private static HttpGet httpGet(String url, Map<String, String> headers) {
		if (StringUtil.isEmpty(url)) {
			throw new CustomizedException(ErrorCode.HTTP_URL_EMPTY);
		}
		HttpGet httpGet = new HttpGet(url);
		if (null != headers) {
			httpGet.setHeaders(buildHeaders(headers));
		}
		
		return httpGet;
	}
	
	/**
	 * 初始化HttpGet对象
	 * @param uri URI 路径
	 * @param headers 头部消息
	 * @return HttpGet
	 */
	private static HttpGet httpGet(URI uri, Map<String, String> headers) {
		if (null == uri) {
			throw new CustomizedException(ErrorCode.PARAM_NULL);
		}
		
		HttpGet httpGet = new HttpGet(uri);
		if (null != headers) {
			httpGet.setHeaders(buildHeaders(headers));
		}
		
		return httpGet;
	}
	
	private static CloseableHttpResponse execute(HttpUriRequest httpUriRequest) {
		return execute(null, httpUriRequest);
	}
	
	/**
	 * 发送请求，并返回结果
	 * @param httpClient
	 * @param httpUriRequest
	 * @return CloseableHttpResponse
	 */
	private static CloseableHttpResponse execute(CloseableHttpClient httpClient, HttpUriRequest httpUriRequest) {
		try {
			// A null client is replaced by a fresh default client.
			httpClient = (null == httpClient) ? httpclient():httpClient;
			
			CloseableHttpResponse response = httpClient.execute(httpUriRequest);
			// The body is read into memory here, because closing the client below closes its connection.
			if (null != response.getEntity()) {
				response.setEntity(new BufferedHttpEntity(response.getEntity()));
			}
			return response;
		} catch (IOException e) {
			// IOExceptions, including connect and socket timeouts, come back wrapped as
			// HTTP_IO_EX.
			throw new CustomizedException(ErrorCode.HTTP_IO_EX, e);
		}finally {
			try {
				httpClient.close();
			} catch (IOException e) {
				throw new CustomizedException(ErrorCode.HTTP_CLOSE_EX);
			}
		}
	}
	
	/**
	 * 初始化httpclient
	 * @return CloseableHttpClient
	 */
	private static CloseableHttpClient httpclient() {
		return HttpClients.createDefault();
	}
	
	/**
	 * 初始化httpclient，支持重试请求
	 * @param retry 重试次数
	 * @param retryInterval 重试间隔时间
	 * @return CloseableHttpClient
	 */
	private static CloseableHttpClient httpclient(int retry, long retryInterval) {
		// This strategy is a service-unavailable strategy, so it is consulted after a response
		// arrives; I/O failures are not retried by it.
		RetryStrategy strategy = new RetryStrategy.Builder()
				.retryInterval(retryInterval)
				.executionCount(retry)
				.build();
        return HttpClients.custom()
                .setServiceUnavailableRetryStrategy(strategy)
                .build();
	}
	
	/**
	 * 初始化httpclient，支持重试请求
	 * @param retry 重试次数
	 * @param retryInterval 重试间隔时间
	 * @return CloseableHttpClient
	 */
	private static CloseableHttpClient httpclient(int retry, long retryInterval, RequestConfig requestConfig) {
		RetryStrategy strategy = new RetryStrategy.Builder()
				.retryInterval(retryInterval)
				.executionCount(retry)
				.build();
        return HttpClients.custom()
                .setServiceUnavailableRetryStrategy(strategy)
                .setDefaultRequestConfig(requestConfig)
                .build();
	}
	
	/**
	 * 初始化httpclient
	 * @return CloseableHttpClient
	 */
	private static CloseableHttpClient httpclient(int timeout) {
		return HttpClients.createDefault();
	}
	
	/**
	 * 封装Map参数为header对象列表
	 * @param headers 封装成头部参数
	 * @return Header[]
	 */
	private static Header[] buildHeaders(Map<String, String> headers) {
		if (null == headers) {
			throw new CustomizedException(ErrorCode.PARAM_NULL);
		}
		
		// setHeaders on the request replaces every header already there. The order follows the
		// map's iteration order.
		List<Header> headerList = new ArrayList<>();
		for (String key : headers.keySet()) {
			headerList.add(new BasicHeader(key, headers.get(key)));
		}
		
		return headerList.toArray(new Header[]{});
	}
	
	private static RequestConfig buildConfig() {
		return buildConfig(0, 0, 0);
	}
	
	private static RequestConfig buildConfig(int connTimeout, int connReqTimeout, int socketTimeout) {
		RequestConfig.Builder builder = RequestConfig.custom();
		// Zero or negative values fall back to the defaults. For example, buildConfig(2000, 0, -1)
		// gives 2000, 1000 and 5000 ms.
		builder.setConnectTimeout(connTimeout>0?connTimeout:DEFAULT_CONN_TIMEOUT);
		builder.setConnectionRequestTimeout(connReqTimeout>0?connReqTimeout:DEFAULT_CONN_REQ_TIMEOUT);
		builder.setSocketTimeout(socketTimeout>0?socketTimeout:DEFAULT_SOCKET_TIMEOUT);
		return builder.build();
	}
	
	private static RequestConfig buildConfig(int connTimeout) {
		return buildConfig(connTimeout, 0, 0);
	}
}
