/*
 * Wraps Apache HttpClient for GET, POST, PUT and DELETE calls and returns a RestResponse. Each
 * public request method builds its request through the httpGet, httpPost, httpPut or httpDelete
 * factories, adds headers from buildHeaders and adds a body from buildPostParam or a multipart
 * builder. It then hands the request to execute, which picks or creates a client, buffers the
 * response body and closes the client. parseHttpResponse then turns the buffered body into a
 * RestResponse and closes the response. Timeouts come from buildConfig and are set either on the
 * request or, when a retry strategy is installed, as the client's default config. No state is
 * shared between calls, because every request path builds its own client.
 */
package com.garlania.uav.lib.util;

import com.garlania.uav.lib.constant.ErrorCode;
import com.garlania.uav.lib.constant.HttpCode;
import com.garlania.uav.lib.constant.RestResponse;
import com.garlania.uav.lib.exception.CustomizedException;
import com.garlania.uav.lib.http.RetryStrategy;
import com.garlania.uav.lib.http.SslClient;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * http请求接口实现工具类
 */
public final class HttpUtil {

    /**
     * 向url传递参数的起始字符（第一个参数）
     */
    public static final String PARAM_START_CHAR = "?";

    /**
     * 字符串参数之间的分割字符（后续参数）
     */
    public static final String PARAM_SPLIT_CHAR = "&";

    /**
     * 参数编码方式
     */
    private static final String CHARSET = "UTF-8";

    /**
     * 请求处理报文类型（请求体类型）
     * 例，application/json、application/json;charset=utf-8、application/x-www-form-urlencoded
     */
    public static final String HEADER_KEY_CONTENT_TYPE = "Content-Type";

    /**
     * json 类型
     */
    public static final String CONTENT_TYPE_JSON = "application/json";

    /**
     * 重试次数
     */
    public static final int retry = 3;

    /**
     * 连接超时
     */
    public static final int DEFAULT_CONN_TIMEOUT = 3000;
    /**
     * 请求超时
     */
    public static final int DEFAULT_CONN_REQ_TIMEOUT = 1000;
    /**
     * 读取数据超时
     */
    public static final int DEFAULT_SOCKET_TIMEOUT = 5000;

    /**
     * get请求，url即uri
     * @param url
     * @return RestResponse 应答封装类
     */
    public static RestResponse get(String url) {
        // With null headers the request carries no custom headers, and execute uses a fresh
        // default client with no request config, so the client's own timeouts apply.
        CloseableHttpResponse response = execute(httpGet(url, null));
        return parseHttpResponse(response);
    }

    /**
     * get请求，含头部信息
     * @param url
     * @param headers
     * @return RestResponse 应答封装类
     */
    public static RestResponse get(String url, Map<String, String> headers) {
        CloseableHttpResponse response = execute(httpGet(url, headers));
        return parseHttpResponse(response);
    }

    /**
     * get请求，构造uri
     * @param url
     * @param params
     * @return RestResponse 应答封装类
     */
    public static RestResponse get(String url, Map<String, String> params, Map<String, String> headers) {
        // URIBuilder encodes each parameter, so values containing spaces or '&' are escaped rather
        // than breaking the query.
        URI uri = buildGetUri(url, params);
        HttpGet httpGet = httpGet(uri, headers);
        // buildConfig(0, 0, 0) resolves to 3000 ms to connect, 1000 ms to wait for a pooled
        // connection and 5000 ms to read, and it is set on this request only.
        httpGet.setConfig(buildConfig(0, 0, 0));
        return parseHttpResponse(execute(httpGet));
    }

    /**
     * get请求，带重试
     * @param url            uri
     * @param headers        头部信息
     * @param connTimeout    连接超时
     * @param connReqTimeout 请求超时
     * @param socketTimeout  读取数据超时
     * @param retry          重试次数
     * @param retryInterval  重试间隔，单位，毫秒
     * @return RestResponse 应答封装类
     */
    public static RestResponse get(String url, Map<String, String> headers,
                                   int connTimeout, int connReqTimeout, int socketTimeout,
                                   int retry, long retryInterval) {
        // No query map is taken here, so any query must already be part of url.
        HttpGet httpGet = httpGet(url, headers);
        // The timeouts become the client's default config, next to the retry strategy built from
        // retry and retryInterval, instead of being set on the request.
        return parseHttpResponse(execute(
                httpClient(retry, retryInterval, buildConfig(connTimeout, connReqTimeout, socketTimeout)),
                httpGet));
    }

    /**
     * get请求，带限定时长
     * @param url
     * @param params
     * @param connTimeout    连接超时
     * @param connReqTimeout 请求超时
     * @param socketTimeout  读取数据超时
     * @return RestResponse 应答封装类
     */
    public static RestResponse get(String url, Map<String, String> params, Map<String, String> headers,
                                   int connTimeout, int connReqTimeout, int socketTimeout) {
        URI uri = buildGetUri(url, params);
        HttpGet httpGet = httpGet(uri, headers);
        // Any timeout that is zero or negative falls back to the matching default in buildConfig.
        httpGet.setConfig(buildConfig(connTimeout, connReqTimeout, socketTimeout));
        return parseHttpResponse(execute(httpGet));
    }

    /**
     * post请求
     * @param url
     * @param params 参数，bo/vo对象（DTO的性质）
     * @return RestResponse 应答封装类
     */
    public static RestResponse post(String url, Map<String, String> params) {
        // Null headers mean no custom headers, and the form body is encoded as UTF-8.
        return post(url, params, null);
    }

    /**
     * https - post请求
     * @param url
     * @param params 参数，bo/vo对象（DTO的性质）
     * @return RestResponse 应答封装类
     */
    public static RestResponse postHttps(String url, Map<String, String> params) {
        // Goes through the same full post method, with the SSL client chosen.
        return postHttps(url, params, null);
    }

    /**
     * multipart模式（二进制），post请求
     * 例，上传文件
     * @param url
     * @param headers 头部信息
     * @param file    文件
     * @param params  参数
     * @return RestResponse 应答封装类
     */
    public static RestResponse postMultipart(String url, Map<String, String> headers, File file, Map<String, String> params) {
        // headers must be non-null here, because buildHeaders throws PARAM_NULL on null.
        HttpPost httpPost = httpPost(url);
        httpPost.setHeaders(buildHeaders(headers));

        // The file part is sent under the field name "file" with type multipart/form-data and an
        // empty file name, and each entry of params follows as a text part.
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        //很重要，务必指定参数名称
        builder.addBinaryBody("file", file, ContentType.MULTIPART_FORM_DATA, "");
        convertMapToPair(builder, params);

        HttpEntity httpEntity = builder.build();
        httpPost.setEntity(httpEntity);
        // The request runs on a default client with no request config of its own.
        return parseHttpResponse(execute(httpPost));
    }

    /**
     * 将参数键值对填充到构造器中
     * @param builder
     * @param params
     * @return MultipartEntityBuilder
     */
    private static MultipartEntityBuilder convertMapToPair(MultipartEntityBuilder builder, Map<String, String> params) {
        // Returns the same builder it was given, so the call can be chained; a null builder is
        // rejected before any part is added.
        if (null == builder) {
            throw new CustomizedException(ErrorCode.PARAM_NULL, "MultipartEntityBuilder is null");
        }

        // With no params the builder is returned unchanged and keeps only the parts added earlier.
        if (!CollectionUtil.isEmpty(params)) {
            for (String key: params.keySet()) {
                builder.addTextBody(key, params.get(key));
            }
        }

        return builder;
    }

    /**
     * post请求
     * @param url            uri
     * @param params         bo/vo对象（DTO的性质）
     * @param headers        头部信息
     * @param charset        参数编码方式
     * @param connTimeout    连接超时
     * @param connReqTimeout 请求超时
     * @param socketTimeout  读取数据超时
     * @param retry          重试次数
     * @param retryInterval  重试间隔，单位，毫秒
     * @return RestResponse 应答封装类
     */
    public static RestResponse post(String url, Map<String, String> params,
                                    Map<String, String> headers, String charset,
                                    int connTimeout, int connReqTimeout, int socketTimeout,
                                    int retry, long retryInterval, boolean isHttps) {
        HttpPost httpPost = httpPost(url);
        // buildHeaders throws on a null map, so this guard lets a null map leave the request
        // without custom headers.
        if (null != headers) {
            httpPost.setHeaders(buildHeaders(headers));
        }
        // Params are form-encoded with charset, or with UTF-8 when charset is null; a null map
        // gives an empty form body.
        httpPost.setEntity(buildPostParam(params, charset));
        CloseableHttpClient httpClient;
        // Retries are used only when both retry and retryInterval are positive, and then the
        // timeouts become the client default. The short post overloads all pass zeros, so they
        // take the else branch. For example, retry=3 with retryInterval=0 also takes the else
        // branch: there are no retries and the timeouts go on the request.
        if (retry > 0 && retryInterval > 0) {
            httpClient = httpClient(retry, retryInterval, buildConfig(connTimeout, connReqTimeout, socketTimeout));
        } else {
            // 不使用重试策略，限定时长设在本次请求上
            httpPost.setConfig(buildConfig(connTimeout, connReqTimeout, socketTimeout));
            httpClient = isHttps ? httpsClient() : httpClient();
        }
        return parseHttpResponse(execute(httpClient, httpPost));
    }
    
    /**
     * put请求
     * @param url            uri
     * @param params         bo/vo对象（DTO的性质）
     * @param headers        头部信息
     * @param charset        参数编码方式
     * @param connTimeout    连接超时
     * @param connReqTimeout 请求超时
     * @param socketTimeout  读取数据超时
     * @param retry          重试次数
     * @param retryInterval  重试间隔，单位，毫秒
     * @return RestResponse 应答封装类
     */
    public static RestResponse put(String url, Map<String, String> params,
                                    Map<String, String> headers, String charset,
                                    int connTimeout, int connReqTimeout, int socketTimeout,
                                    int retry, long retryInterval){
        HttpPut httpPut = httpPut(url);
        // Same null guard as in post, since buildHeaders rejects a null map.
        if (null != headers) {
            httpPut.setHeaders(buildHeaders(headers));
        }
        httpPut.setEntity(buildPostParam(params, charset));
        CloseableHttpClient httpClient;
        // The branch works as in post: retries only when both values are positive, and otherwise
        // request-level timeouts on a plain client, with no SSL option.
        if (retry > 0 && retryInterval > 0) {
            httpClient = httpClient(retry, retryInterval, buildConfig(connTimeout, connReqTimeout, socketTimeout));
        } else {
            // 不使用重试策略，限定时长设在本次请求上
            httpPut.setConfig(buildConfig(connTimeout, connReqTimeout, socketTimeout));
            httpClient = httpClient();
        }
        return parseHttpResponse(execute(httpClient, httpPut));
    }

    /**
     * put请求
     * @param url            uri
     * @param params         bo/vo对象（DTO的性质）
     * @param headers        头部信息
     * @return RestResponse 应答封装类
     */
    public static RestResponse put(String url, Map<String, String> params,
                                   Map<String, String> headers){
        // All zeros mean no retry and the 3000/1000/5000 ms defaults on the request; a null
        // charset means UTF-8 form encoding.
        return put(url, params, headers, null, 0,0,0,0,0L);
    }

    /**
     * delete请求
     * @param url            uri
     * @param headers        头部信息
     *                       注意：调用时delete，或是httpDelete()
     * @return RestResponse 应答封装类
     */
    public static RestResponse delete(String url, Map<String, String> headers){
        HttpDelete httpDelete = httpDelete(url);
        if (null != headers) {
            httpDelete.setHeaders(buildHeaders(headers));
        }
        // A DELETE carries no body here, and with no config on the request the default client's
        // timeouts apply.
        CloseableHttpClient httpClient = httpClient();
        return parseHttpResponse(execute(httpClient, httpDelete));
    }

    /**
     * post传参
     * @param url
     * @param params bo/vo对象（DTO的性质）
     * @param headers 头部信息
     * @return RestResponse 应答封装类
     */
    public static RestResponse post(String url, Map<String, String> params, Map<String, String> headers) {
        // Zeros select the default timeouts, no retry and the plain client.
        return post(url, params, headers, null, 0, 0, 0, 0, 0L, false);
    }

    /**
     * https - post传参
     * @param url
     * @param params bo/vo对象（DTO的性质）
     * @param headers 头部信息
     * @return RestResponse 应答封装类
     */
    public static RestResponse postHttps(String url, Map<String, String> params, Map<String, String> headers) {
        // Same as the two-map post, but the true flag selects the SSL client.
        return post(url, params, headers, null, 0, 0, 0, 0, 0L, true);
    }

    /**
     * post传参
     * @param url
     * @param params bo/vo对象（DTO的性质）
     * @param charset 参数编码方式
     * @return RestResponse 应答封装类
     */
    public static RestResponse post(String url, Map<String, String> params, Map<String, String> headers, String charset) {
        // Only charset differs from the two-map overload, and null still means UTF-8.
        return post(url, params, headers, charset, 0, 0, 0, 0, 0L, false);
    }

    /**
     * post提交http请求
     * @param url
     * @param params bo/vo对象（DTO的性质）
     * @param charset 参数编码方式
     * @param isHttps 未使用，始终按http方式请求
     * @return RestResponse 应答封装类
     */
    public static RestResponse post(String url, Map<String, String> params, Map<String, String> headers, String charset, boolean isHttps) {
        return post(url, params, headers, charset, 0, 0, 0, 0, 0L, false);
    }

    /**
     * 使用https协议的post请求
     * @param url
     * @param params bo/vo对象（DTO的性质）
     * @param charset 参数编码方式
     * @return RestResponse 应答封装类
     */
    public static RestResponse postHttps(String url, Map<String, String> params, Map<String, String> headers, String charset) {
        // Passes true, so the request runs on the SSL client with the default timeouts.
        return post(url, params, headers, charset, 0, 0, 0, 0, 0L, true);
    }

    /**
     * post请求，json参数
     * @param url
     * @param json json体的字符串
     * @return RestResponse 应答封装类
     */
    public static RestResponse postJson(String url, String json) {
        // Null headers are allowed because postJson creates the map and adds the JSON content type
        // itself.
        return postJson(url, json, null);
    }

    /**
     * http请求，json参数
     * @param url
     * @param json json体的字符串
     * @param isHttps 是否同时使用https协议
     * @return RestResponse 应答封装类
     */
    public static RestResponse postJson(String url, String json, boolean isHttps) {
        return postJson(url, json, null, isHttps);
    }

    /**
     * 含头部信息的post/json请求
     * @param url
     * @param json json体的字符串
     * @param headers 头部信息
     * @return RestResponse 应答封装类
     */
    public static RestResponse postJson(String url, String json, Map<String, String> headers) {
        // false means execute receives null and creates a default client.
        return postJson(url, json, headers, false);
    }

    /**
     * 含头部信息的post/json请求
     * @param url
     * @param json json体的字符串
     * @param headers 头部信息
     * @param isHttps 是否同时使用https协议
     * @return RestResponse 应答封装类
     */
    public static RestResponse postJson(String url, String json, Map<String, String> headers, boolean isHttps) {
        HttpPost httpPost = httpPost(url);
        // A null map is replaced by a new one, but a map the caller supplies is changed in place
        // when the content type is added.
        if (null == headers) {
            headers = new HashMap<>();
        }
        String contentType = headers.get(HEADER_KEY_CONTENT_TYPE);
        // This is a substring check under the exact key "Content-Type". A value such as
        // "application/json;charset=utf-8" is kept, while "text/plain" or a missing header is
        // replaced with "application/json; charset=UTF-8". A key spelled in another case is not
        // found here, so both headers would be sent.
        if (null == contentType || contentType.indexOf(CONTENT_TYPE_JSON) == -1) {
            headers.put(HEADER_KEY_CONTENT_TYPE, CONTENT_TYPE_JSON + "; charset=" + CHARSET);
        }
        httpPost.setHeaders(buildHeaders(headers));
        // An empty or null json throws HTTP_REQ_PARAM_NULL before anything is sent.
        httpPost.setEntity(buildPostParam(json));
        // Passing null to execute makes it create a default client, so isHttps=false means plain
        // HttpClient.
        return parseHttpResponse(execute(isHttps ? httpsClient() : null, httpPost));
    }

    /**
     * put请求，json参数
     * @param url
     * @param json json体的字符串
     * @param headers 头部信息
     * @return RestResponse 应答封装类
     */
    public static RestResponse putJson(String url, String json, Map<String, String> headers) {
        HttpPut httpPut = httpPut(url);
        // As in postJson, a caller's map gains the Content-Type entry in place.
        headers = null == headers ? new HashMap<>() : headers;
        if (null == headers.get(HEADER_KEY_CONTENT_TYPE) || headers.get(HEADER_KEY_CONTENT_TYPE).indexOf(CONTENT_TYPE_JSON) == -1) {
            headers.put(HEADER_KEY_CONTENT_TYPE, CONTENT_TYPE_JSON + "; charset=" + CHARSET);
        }
        httpPut.setHeaders(buildHeaders(headers));
        httpPut.setEntity(buildPostParam(json));
        // No timeouts are set on the request, so the default client's settings apply.
        return parseHttpResponse(execute(httpPut));
    }

    /**
     * 构造一个包含地址信息的URI对象，并附加地址参数。
     * @param uri
     * @param params 地址参数
     * @return
     */
    public static URI buildGetUri(String uri, Map<String, String> params) {
        try {
            // This CustomizedException is not a URISyntaxException, so it passes through the catch
            // below unchanged.
            if (StringUtil.isEmpty(uri)) {
                throw new CustomizedException(ErrorCode.HTTP_URL_EMPTY);
            }
            // URIBuilder keeps any query already in uri, and addParameter appends rather than
            // replaces, so a key already in the query ends up twice.
            URIBuilder builder = new URIBuilder(uri);
            if (null != params) {
                for (String key: params.keySet()) {
                    builder.addParameter(key, params.get(key));
                }
            }
            return builder.build();
        } catch (URISyntaxException e) {
            // Only the error code reaches the caller, without the parse message.
            throw new CustomizedException(ErrorCode.HTTP_URL_SYNTAX_EX);
        }
    }

    /**
     * 将 object 转换为 uri请求
     * @param uri
     * @return URI
     */
    public static URI buildGetUri(String uri, Object object) {
        // Fields are added in the order ReflectUtil returns them, unsorted.
        return buildGetUri(uri, object, false);
    }

    /**
     * 将map转换为特定格式的字符串
     * @param params
     * @return
     */
    public static String buildGetUriParams(Map<String, String> params) {
        StringBuffer buffer = new StringBuffer();
        if (null != params) {
            List<String> keys = new ArrayList<>(params.keySet());
            //按key排序
            Collections.sort(keys);
            // Keys and values are joined as they are, without URL encoding, and a null value is
            // written as the text "null". For example, {b=2, a=1} gives "a=1&b=2".
            for (String key: keys) {
                // The separator goes before every pair but the first. After one pair the buffer
                // always holds at least "=", so even an empty first key is separated from the next
                // pair.
                if (StringUtil.isNotEmpty(buffer.toString())) {
                    buffer.append(PARAM_SPLIT_CHAR);
                }
                buffer.append(key);
                buffer.append("=");
                buffer.append(params.get(key));
            }
        }
        // A null or empty map gives "".
        return buffer.toString();
    }

    /**
     * 将对象的非空字段作为地址参数构造URI
     * @param uri
     * @param object
     * @param sortField 是否按字段名称排序
     * @return
     */
    public static URI buildGetUri(String uri, Object object, boolean sortField) {
        try {
            // object must be non-null, because getClass on null throws NullPointerException, which
            // the catch below does not handle.
            List<Field> fields = Arrays.asList(ReflectUtil.getFields(object.getClass()));
            if (CollectionUtil.isEmpty(fields)) {
                // With no fields, the uri is only parsed and no parameters are added.
                return new URI(uri);
            }
            if (sortField) {
                ReflectUtil.sortField(fields);
            }

            URIBuilder builder = new URIBuilder(uri);
            for (Field field: fields) {
                String key = field.getName();
                Object val = ReflectUtil.getFieldValue(object, key);
                // A null-valued field is left out of the query entirely rather than sent empty.
                if (null == val) {
                    continue;
                }

                // Values are sent as their toString text; for example, an Integer field count=5
                // adds "count=5".
                builder.addParameter(key, val.toString());
            }
            return builder.build();
        } catch (URISyntaxException e) {
            throw new CustomizedException(ErrorCode.HTTP_URL_SYNTAX_EX);
        }
    }

    /**
     * 序列化post对象参数
     * @param params 参数值
     *               [{key1: value1}, {key2: value2}, ...]
     * @return
     */
    public static UrlEncodedFormEntity buildPostParam(Map<String, String> params) {
        return buildPostParam(params,null);
    }

    /**
     * 序列化post对象参数
     * @param params 参数值
     *               [{key1: value1}, {key2: value2}, ...]
     * @param charset 传递参数的编码方式
     * @return
     */
    public static UrlEncodedFormEntity buildPostParam(Map<String, String> params, String charset) {
        // A null map yields an empty form body rather than an error.
        params = null == params ? (new HashMap<>()) : params;
        ArrayList<NameValuePair> paramList = new ArrayList<>();
        for (String key: params.keySet()) {
            paramList.add(new BasicNameValuePair(key, params.get(key)));
        }

        try {
            // A null charset means UTF-8, and an unknown charset name becomes
            // HTTP_UNSUPPORTED_ENCODING.
            return new UrlEncodedFormEntity(paramList, null == charset ? CHARSET : charset);
        } catch (UnsupportedEncodingException e) {
            throw new CustomizedException(ErrorCode.HTTP_UNSUPPORTED_ENCODING);
        }
    }

    /**
     * json参数作为请求体
     * @param json json体的字符串
     * @return
     */
    public static StringEntity buildPostParam(String json) {
        return buildPostParam(json, null);
    }

    /**
     * json参数作为请求体
     * @param json json体的字符串
     * @param charset 参数编码方式
     * @return
     */
    public static StringEntity buildPostParam(String json, String charset) {
        // An empty or null body is rejected before any entity is built.
        if (StringUtil.isEmpty(json)) {
            throw new CustomizedException(ErrorCode.HTTP_REQ_PARAM_NULL);
        }
        // ContentType.APPLICATION_JSON fixes the entity type as application/json with UTF-8
        // encoding.
        return new StringEntity(json, ContentType.APPLICATION_JSON);
    }

    /**
     * 将最终的http请求结果，转换字符串
     * @param response
     * @return RestResponse 应答封装类
     */
    public static RestResponse parseHttpResponse(CloseableHttpResponse response) {
        // A null response gives a RestResponse from its no-arg constructor, and the parsing and
        // closing below are skipped.
        if (null == response) {
            return new RestResponse();
        }

        String responseBody = "";
        RestResponse rs;
        HttpEntity entity = response.getEntity();
        if (null != entity) {
            String msg = "";
            try {
                // The read still works after execute has closed the client, because execute
                // buffered the entity. The charset from the response's Content-Type is used, with
                // UTF-8 as the fallback.
                responseBody = EntityUtils.toString(entity, CHARSET);
                // An empty body is not parsed; the status line gives the code and message instead,
                // so a 204 reply becomes RestResponse(204, "No Content").
                if (StringUtil.isEmpty(responseBody)) {
                    StatusLine statusLine = response.getStatusLine();
                    msg = "empty body: " + statusLine.getStatusCode() + " -> " + statusLine.getReasonPhrase();
                    System.err.println(msg);
                    rs = new RestResponse(statusLine.getStatusCode(), statusLine.getReasonPhrase());
                } else {
                    // A non-empty body is parsed as JSON into the RestResponse shape.
                    rs = JsonUtil.parseToObject(responseBody, RestResponse.class);
                }
            } catch (CustomizedException ce) {
                // When this parsing throws CustomizedException, the raw body is still returned
                // with the HTTP status, so non-JSON replies reach the caller.
                msg = "error: " + ce.getMessage() + " -> " + responseBody;
                System.err.println(msg);
                rs = new RestResponse(getStatusCode(response), "请求完成", responseBody);
            } catch (IOException e) {
                msg = "error: " + e.getMessage() + " -> " + responseBody;
                System.err.println(msg);
                // A read failure gives the fixed HTTP_PARSE_RS_EX result, with no body.
                rs = new RestResponse(ErrorCode.HTTP_PARSE_RS_EX);
            }
        } else {
            // A response with no entity maps to HTTP_REQ_RESULT_EMPTY.
            rs = new RestResponse(ErrorCode.HTTP_REQ_RESULT_EMPTY);
        }

        try {
            // The response is closed on every path that gets here; if close fails, the exception
            // replaces the parsed result.
            response.close();
        } catch (IOException e) {
            throw new CustomizedException(e.getMessage());
        }
        return rs;
    }

    /**
     * 获取http请求状态
     * @param response
     * @return
     */
    public static int getStatusCode(HttpResponse response) {
        if (null == response) {
            // A missing response is reported as HttpCode.HTTP_STATUS_500 rather than throwing.
            return HttpCode.HTTP_STATUS_500;
        }
        return response.getStatusLine().getStatusCode();
    }

    /**
     * 判断 最终是否调用成功
     * @param response
     * @return
     */
    public static boolean isOk(HttpResponse response) {
        if (null == response) {
            return false;
        }

        int code = getStatusCode(response);
        // Only an exact 200 counts as success, so 201 or 204 return false.
        return HttpCode.HTTP_STATUS_200 == code;
    }

    /**
     * Rejects a null or empty url with HTTP_URL_EMPTY; a malformed non-empty url still fails
     * inside the HttpPost constructor with IllegalArgumentException.
     */
    public static HttpPost httpPost(String url) {
        if (StringUtil.isEmpty(url)) {
            throw new CustomizedException(ErrorCode.HTTP_URL_EMPTY);
        }

        return new HttpPost(url);
    }

    /**
     * Applies the same empty-url check as httpPost.
     */
    public static HttpPut httpPut(String url) {
        if (StringUtil.isEmpty(url)) {
            throw new CustomizedException(ErrorCode.HTTP_URL_EMPTY);
        }

        return new HttpPut(url);
    }

    /**
     * Applies the same empty-url check as httpPost.
     */
    public static HttpDelete httpDelete(String url) {
        if (StringUtil.isEmpty(url)) {
            throw new CustomizedException(ErrorCode.HTTP_URL_EMPTY);
        }

        return new HttpDelete(url);
    }
    
    /**
     * Takes the url as a raw string, so any query in it must already be encoded; null headers
     * leave the request without custom headers.
     */
    public static HttpGet httpGet(String url, Map<String, String> headers){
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
     * 根据 uri 构造HttpGet实例（form形式的url参数）
     * @param uri
     * @return HttpGet
     */
    public static HttpGet httpGet(URI uri, Map<String, String> headers) {
        // This overload is used with URIs from buildGetUri, so a null there throws PARAM_NULL
        // instead of reaching HttpGet.
        if (null == uri) {
            throw new CustomizedException(ErrorCode.PARAM_NULL);
        }

        HttpGet httpGet = new HttpGet(uri);
        if (null != headers) {
            httpGet.setHeaders(buildHeaders(headers));
        }
        return httpGet;
    }

    /**
     * 最终请求执行
     * @param httpUriRequest，http请求对象
     * @return
     */
    public static CloseableHttpResponse execute(HttpUriRequest httpUriRequest) {
        // A null client tells execute to create a default client and close it after this one
        // request.
        return execute(null, httpUriRequest);
    }

    /**
     * 请求执行
     * @param httpClient 定义的 http请求连接参数
     * @param httpUriRequest，http请求对象
     * @return CloseableHttpResponse 应答信息
     */
    public static CloseableHttpResponse execute(CloseableHttpClient httpClient, HttpUriRequest httpUriRequest) {
        CloseableHttpResponse httpResponse;
        // A null client is replaced by a fresh default client.
        httpClient = httpClient == null ? httpClient() : httpClient;
        try {
            // Any IOException, including protocol errors, becomes HTTP_IO_EX carrying the original
            // message.
            httpResponse = httpClient.execute(httpUriRequest);
            // The body is read into memory, as closing the client below also closes its connection.
            if (null != httpResponse.getEntity()) {
                httpResponse.setEntity(new BufferedHttpEntity(httpResponse.getEntity()));
            }
        } catch (IOException e) {
            throw new CustomizedException(ErrorCode.HTTP_IO_EX, e.getMessage());
        } finally {
            // The client is closed whether the request succeeded or not, so each client serves
            // exactly one request. A close failure throws HTTP_CLOSE_EX, which replaces both the
            // result and any earlier exception.
            try {
                httpClient.close();
            } catch (IOException e) {
                throw new CustomizedException(ErrorCode.HTTP_CLOSE_EX, e.getMessage());
            }
        }

        return httpResponse;
        
    }

    public static CloseableHttpClient httpClient() {
        return HttpClients.createDefault();
    }

    public static CloseableHttpClient httpsClient() {
        SslClient client = null;
        try {
            // If SslClient construction throws, the stack trace is printed and null is returned;
            // execute then treats null as a request for a default client.
            client = new SslClient();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return client;
    }

    /**
     * RetryStrategy is installed as the ServiceUnavailableRetryStrategy, with retry as
     * executionCount and retryInterval as the wait. No default RequestConfig is set.
     */
    public static CloseableHttpClient httpClient(int retry, long retryInterval) {
        RetryStrategy strategy = new RetryStrategy.Builder()
                .retryInterval(retryInterval)
                .executionCount(retry)
                .build();
        return HttpClients.custom()
                .setServiceUnavailableRetryStrategy(strategy)
                .build();
    }
    
    /**
     * As above, but requestConfig becomes the default for every request that sets no config of its
     * own.
     */
    public static CloseableHttpClient httpClient(int retry, long retryInterval, RequestConfig requestConfig) {
        RetryStrategy strategy = new RetryStrategy.Builder()
                .retryInterval(retryInterval)
                .executionCount(retry)
                .build();
        return HttpClients.custom()
                .setServiceUnavailableRetryStrategy(strategy)
                .setDefaultRequestConfig(requestConfig)
                .build();
    }

    public static CloseableHttpClient httpClient(int timeout) {
        // timeout 未生效，返回默认客户端
        return HttpClients.createDefault();
    }
    
    /**
     * 构造头部信息
     * @param headers 键值对
     * @return
     */
    public static Header[] buildHeaders(Map<String, String> headers) {
        // A null map throws PARAM_NULL, which is why callers check for null before calling.
        if (null == headers) {
            throw new CustomizedException(ErrorCode.PARAM_NULL);
        }
        List<Header> headerList = new ArrayList<>();
        for (String key: headers.keySet()) {
            // Builds one header per map entry, in the map's iteration order; setHeaders then
            // replaces whatever headers the request had before.
            headerList.add(new BasicHeader(key, headers.get(key)));
        }
        return headerList.toArray(new Header[0]);
    }

    /**
     * 默认的参数配置
     * @return
     */
    public static RequestConfig buildConfig() {
        // Gives connect 3000 ms, pool wait 1000 ms and read 5000 ms.
        return buildConfig(0, 0, 0);
    }

    /**
     * 配置http请求限制(单位，毫秒/ms)
     * @param connTimeout    连接超时
     * @param connReqTimeout 请求超时
     * @param socketTimeout  读取数据超时
     *                       =0，使用默认值
     * @return RequestConfig 请求配置
     */
    public static RequestConfig buildConfig(int connTimeout, int connReqTimeout, int socketTimeout) {
        // Each value is used only when it is positive, and zero or a negative value picks the
        // default. For example, buildConfig(0, 2000, -1) gives connect 3000 ms, pool wait 2000 ms
        // and read 5000 ms.
        RequestConfig.Builder builder = RequestConfig.custom();
        //规定时间内，没有连接建立成功，则放弃，退出（等待配对）
        builder.setConnectTimeout(connTimeout > 0 ? connTimeout : DEFAULT_CONN_TIMEOUT);
        //从自己的连接池里获取请求的连接句柄（handler）超过这个时间，会抛出getConnectionRequesttimeout
        builder.setConnectionRequestTimeout(connReqTimeout > 0 ? connReqTimeout : DEFAULT_CONN_REQ_TIMEOUT);
        //读表超时时间超过这个时间会抛出SocketTimeout
        builder.setSocketTimeout(socketTimeout > 0 ? socketTimeout : DEFAULT_SOCKET_TIMEOUT);
        return builder.build();
    }

    /**
     * 配置http请求限制(单位，毫秒/ms)
     * @param connTimeout    连接超时
     * @return RequestConfig 请求配置
     */
    public static RequestConfig buildConfig(int connTimeout) {
        // Only the connect timeout comes from the caller; for example, buildConfig(500) gives
        // 500/1000/5000 ms.
        return buildConfig(connTimeout, 0, 0);
    }
}
