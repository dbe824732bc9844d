package com.syrarel.account.pay;

/**
 * The envelope of every backend answer: {"code":1,"message":"","result":...}. Code 1 is success;
 * any other code is a failure described by the message.
 */
public class BaseJsonObject<T> {

    private int code;
    private String message;
    private T result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
