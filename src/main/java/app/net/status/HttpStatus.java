/*
 * HTTP status constants and a success check; isOk accepts only 200, so any other 2xx code counts
 * as failure.
 */
package app.net.status;

/**
 * 功能简介 HTTP 状态码
 */
public class HttpStatus {


    /** 成功 */
    public static final int CODE_OK = 200;

    /** Unauthorized */
    public static final int CODE_UNAUTHORIZED = 401;

    /** Forbidden */
    public static final int CODE_FORBIDDEN = 403;


    /**
     * 判断是否是请求成功
     */
    public static boolean isOk(int code) {
        return code == CODE_OK;
    }

}
