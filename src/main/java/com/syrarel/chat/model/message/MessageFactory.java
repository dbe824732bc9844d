package com.syrarel.chat.model.message;

import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;

/**
 * Makes the Message of a TIMMessage, by the type of its first element.
 */
public class MessageFactory {

    private MessageFactory() {
    }

    /**
     * A CustomMessage when the first element is custom, a plain Message when it is text; null for
     * a null or empty message and for the kinds this app does not show (images, sounds, ...).
     */
    public static Message getMessage(TIMMessage message) {
        if (message == null || message.getElementCount() == 0) {
            return null;
        }
        TIMElem first = message.getElement(0);
        if (first == null) {
            return null;
        }
        TIMElemType type = first.getType();
        if (type == TIMElemType.Custom) {
            return new CustomMessage(message);
        }
        if (type == TIMElemType.Text) {
            return new Message(message);
        }
        return null;
    }
}
