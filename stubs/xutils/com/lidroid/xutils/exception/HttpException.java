// Stand-in for xUtils 2 (com.lidroid.xutils), not served by the registry: a failed request (I/O error or an HTTP error status).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String msg) {
        super(msg);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
