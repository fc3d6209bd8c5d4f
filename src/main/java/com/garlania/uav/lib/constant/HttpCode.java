/*
 * Holds HTTP status codes as int constants, most written as an offset from the base code of their
 * group.
 */
package com.garlania.uav.lib.constant;

public class HttpCode {

       /* Success Code*/
    public final static int HTTP_STATUS_200 = 200;

       /* Redirect Code */
    public final static int HTTP_STATUS_300 = 300;
    /**
     * Each is a compile-time constant (300+2 folds to 302) and is inlined into code that reads it,
     * so changing a value requires recompiling those callers.
     */
    public final static int HTTP_STATUS_301 = HTTP_STATUS_300+1;
    public final static int HTTP_STATUS_302 = HTTP_STATUS_300+2;
    public final static int HTTP_STATUS_303 = HTTP_STATUS_300+3;
    public final static int HTTP_STATUS_304 = HTTP_STATUS_300+4;
    public final static int HTTP_STATUS_305 = HTTP_STATUS_300+5;
    /**
     * Written as a literal; 306 and 307 have no constants.
     */
    public final static int HTTP_STATUS_308 = 308;

    /* Client error Code（客户端请求错误码）*/
    public final static int HTTP_STATUS_400 = 400;
    /**
     * Client codes run from 401 to 405, counted up from the 400 base.
     */
    public final static int HTTP_STATUS_401 = HTTP_STATUS_400+1;
    public final static int HTTP_STATUS_402 = HTTP_STATUS_400+2;
    public final static int HTTP_STATUS_403 = HTTP_STATUS_400+3;
    public final static int HTTP_STATUS_404 = HTTP_STATUS_400+4;
    public final static int HTTP_STATUS_405 = HTTP_STATUS_400+5;

      /* Service error codes（服务端错误码）*/
    public final static int HTTP_STATUS_500 = 500;
    /**
     * Server codes follow the same scheme up to 511; for instance, HTTP_STATUS_504 is 500+4.
     */
    public final static int HTTP_STATUS_501 = HTTP_STATUS_500+1;//服务未实现
    public final static int HTTP_STATUS_502 = HTTP_STATUS_500+2;//服务端网关无效
    public final static int HTTP_STATUS_503 = HTTP_STATUS_500+3; //服务不可用（因过载或是暂停维修造成）
    public final static int HTTP_STATUS_504 = HTTP_STATUS_500+4;//服务端网关超时
    public final static int HTTP_STATUS_505 = HTTP_STATUS_500+5;//HTTP版本不支持
    public final static int HTTP_STATUS_506 = HTTP_STATUS_500+6;
    public final static int HTTP_STATUS_507 = HTTP_STATUS_500+7;
    public final static int HTTP_STATUS_508 = HTTP_STATUS_500+8;
    public final static int HTTP_STATUS_509 = HTTP_STATUS_500+9;
    public final static int HTTP_STATUS_510 = HTTP_STATUS_500+10;
    public final static int HTTP_STATUS_511 = HTTP_STATUS_500+11;
}
