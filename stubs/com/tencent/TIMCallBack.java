// Stand-in for the Tencent IM SDK (com.tencent TIM*): an in-memory IM with no server.
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
