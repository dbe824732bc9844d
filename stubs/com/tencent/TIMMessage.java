// Stand-in for the Tencent IM SDK (com.tencent TIM*): an in-memory IM with no server.
// A message: a list of elements, its sender and, once delivered, its conversation.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {

    private final List<TIMElem> elements = new ArrayList<TIMElem>();

    private String sender = "";

    private TIMConversation conversation;

    public TIMMessage() {
    }

    /** Adds an element; returns 0, or 1 when elem is null. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    /** The element at index i, or null when there is none. */
    public TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }

    public int getElementCount() {
        return elements.size();
    }

    /** The conversation the message was delivered in (null until then). */
    public TIMConversation getConversation() {
        return conversation;
    }

    void setConversation(TIMConversation conversation) {
        this.conversation = conversation;
    }

    public void setSender(String sender) {
        this.sender = sender == null ? "" : sender;
    }

    /** Whether the logged-in user sent this message. */
    public boolean isSelf() {
        String user = TIMManager.getInstance().getLoginUser();
        return user.length() > 0 && user.equals(sender);
    }
}
