// Stand-in for the Tencent IM SDK (com.tencent TIM*): an in-memory IM with no server.
// A conversation with one peer (a user for C2C, a group id for Group) and its unread count.
package com.tencent;

public class TIMConversation {

    private final TIMConversationType type;

    private final String peer;

    private long unread;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public synchronized long getUnreadMessageNum() {
        return unread;
    }

    /** Marks every message of the conversation read. */
    public synchronized void setReadMessage() {
        unread = 0;
    }

    synchronized void addUnread() {
        unread++;
    }
}
