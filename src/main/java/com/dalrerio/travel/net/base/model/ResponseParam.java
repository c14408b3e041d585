/*
 * Carries a server reply's status flag, code, message and typed payload; with getters only, the
 * fields keep their defaults of false and null unless set reflectively, as the Gson converter used
 * in HttpMethods can do.
 */
package com.dalrerio.travel.net.base.model;

/**
 * 服务端统一返回结构
 */
public class ResponseParam<T> {
    private boolean status;
    private String code;
    private String msg;
    private T data;

    public boolean isStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ResponseParam{status=" + status + ", code='" + code + "', msg='" + msg + "', data=" + data + "}";
    }
}
