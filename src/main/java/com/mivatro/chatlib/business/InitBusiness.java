package com.mivatro.chatlib.business;

import android.content.Context;

import com.mivatro.chatlib.event.MessageEvent;
import com.mivatro.chatlib.interfaces.ContactProxy;
import com.tencent.TIMLogLevel;
import com.tencent.TIMManager;

/**
 * Sets up the chat library.
 */
public class InitBusiness {

    /**
     * The application context, set by start.
     */
    public static Context mContext;

    /**
     * The app's contacts, for names of senders.
     */
    public static ContactProxy contactProxy;

    private InitBusiness() {
    }

    /**
     * Starts the IM SDK with the log level (an ordinal of TIMLogLevel; out of range means the
     * most detailed) and lets MessageEvent hear every new message.
     */
    public static void start(Context context, int logLevel) {
        Context application = context.getApplicationContext();
        mContext = application != null ? application : context;
        TIMLogLevel[] levels = TIMLogLevel.values();
        TIMLogLevel level = levels[Math.max(0, Math.min(logLevel, levels.length - 1))];
        TIMManager.getInstance().init(mContext);
        TIMManager.getInstance().setLogLevel(level);
        TIMManager.getInstance().addMessageListener(MessageEvent.getInstance());
    }
}
