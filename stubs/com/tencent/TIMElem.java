// Stand-in for the Tencent IM SDK (com.tencent TIM*): an in-memory IM with no server.
package com.tencent;

/** One part of a message. */
public abstract class TIMElem {
    public abstract TIMElemType getType();
}
