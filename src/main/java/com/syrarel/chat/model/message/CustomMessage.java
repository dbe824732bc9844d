package com.syrarel.chat.model.message;

import com.tencent.TIMMessage;

/**
 * A message of app-defined data (its first element is a custom element), not shown as text.
 */
public class CustomMessage extends Message {

    public CustomMessage(TIMMessage message) {
        super(message);
    }
}
