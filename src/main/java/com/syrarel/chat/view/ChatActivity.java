package com.syrarel.chat.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.TIMConversationType;

/**
 * Declared chat screen. chatIntent names the conversation it is opened for.
 */
public class ChatActivity extends Activity{

    public static Intent chatIntent(Context context, String identify, String name, TIMConversationType type) {
        return new Intent(context, ChatActivity.class).putExtra("identify", identify)
                .putExtra("name", name).putExtra("type", type);
    }
}
