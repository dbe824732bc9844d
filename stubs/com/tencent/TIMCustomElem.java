// Stand-in for the Tencent IM SDK (com.tencent TIM*): an in-memory IM with no server.
package com.tencent;

public class TIMCustomElem extends TIMElem {

    @Override
    public TIMElemType getType() {
        return TIMElemType.Custom;
    }
}
