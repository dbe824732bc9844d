package com.syrarel.chat.model.message;

import com.tencent.TIMElem;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

/**
 * A chat message shown to the user; the plain kind holds text.
 */
public class Message {

    protected final TIMMessage message;

    public Message(TIMMessage message) {
        this.message = message;
    }

    public TIMMessage getMessage() {
        return message;
    }

    /**
     * The text of the message: its text elements joined in order ("" when it has none).
     */
    public String getSummary() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem instanceof TIMTextElem) {
                String text = ((TIMTextElem) elem).getText();
                if (text != null) {
                    builder.append(text);
                }
            }
        }
        return builder.toString();
    }
}
