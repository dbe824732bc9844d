// Stand-in for the Tencent IM SDK (com.tencent TIM*): an in-memory IM with no server.
package com.tencent;

import java.util.List;

public interface TIMMessageListener {
    /** New messages arrived. */
    boolean onNewMessages(List<TIMMessage> msgs);
}
