package com.syrarel.account.pay;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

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

    /**
     * The answer in json, its result read as resultType; null when json is no such answer.
     */
    public static <T> BaseJsonObject<T> parse(String json, Type resultType) {
        try {
            return new Gson().fromJson(json, TypeToken.getParameterized(BaseJsonObject.class, resultType).getType());
        } catch (RuntimeException e) {
            Log.e("BaseJsonObject", "answer unreadable: " + json, e);
            return null;
        }
    }

    /**
     * The result of the answer in json when it is a success (code 1); null otherwise.
     */
    public static <T> T successResult(String json, Type resultType) {
        BaseJsonObject<T> answer = parse(json, resultType);
        return answer != null && answer.getCode() == 1 ? answer.getResult() : null;
    }
}
