// Stand-in for the Tencent IM SDK (com.tencent TIM*): an in-memory IM with no server.
// Login accepts any non-empty identifier with a non-empty sig while the device has a network;
// callbacks run synchronously on the calling thread. receiveMessage is the stand-in's own hook
// for an incoming message.
package com.tencent;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {

    private static final String TAG = "TIMManager";

    /** Error code of a login with an empty identifier or sig. */
    private static final int ERR_INVALID_LOGIN = 6017;

    /** Error code of a login while the device has no network. */
    private static final int ERR_NO_NETWORK = 6200;

    private static final TIMManager INSTANCE = new TIMManager();

    private TIMLogLevel logLevel = TIMLogLevel.DEBUG;

    private volatile String loginUser = "";

    private Context context;

    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<TIMMessageListener>();

    private final Map<String, TIMConversation> conversations = new LinkedHashMap<String, TIMConversation>();

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
        log(TIMLogLevel.INFO, "init " + (context != null ? context.getPackageName() : ""));
    }

    public void setLogLevel(TIMLogLevel level) {
        this.logLevel = level == null ? TIMLogLevel.OFF : level;
    }

    public void login(int sdkAppId, TIMUser user, String userSig, TIMCallBack cb) {
        String identifier = user != null ? user.getIdentifier() : null;
        if (identifier == null || identifier.length() == 0 || userSig == null || userSig.length() == 0) {
            log(TIMLogLevel.ERROR, "login refused: empty identifier or sig");
            if (cb != null) {
                cb.onError(ERR_INVALID_LOGIN, "identifier or sig is empty");
            }
            return;
        }
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        if (manager != null && (network == null || !network.isConnected())) {
            log(TIMLogLevel.ERROR, "login failed: no network");
            if (cb != null) {
                cb.onError(ERR_NO_NETWORK, "network unavailable");
            }
            return;
        }
        loginUser = identifier;
        log(TIMLogLevel.INFO, "login " + identifier + " appId " + sdkAppId);
        if (cb != null) {
            cb.onSuccess();
        }
    }

    /** Logs out and drops the conversations of the session; cb may be null. */
    public void logout(TIMCallBack cb) {
        loginUser = "";
        synchronized (conversations) {
            conversations.clear();
        }
        log(TIMLogLevel.INFO, "logout");
        if (cb != null) {
            cb.onSuccess();
        }
    }

    /** The logged-in identifier, "" when logged out. */
    public String getLoginUser() {
        return loginUser;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** The conversation with peer, made on first use. */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + ":" + peer;
        synchronized (conversations) {
            TIMConversation conversation = conversations.get(key);
            if (conversation == null) {
                conversation = new TIMConversation(type, peer);
                conversations.put(key, conversation);
            }
            return conversation;
        }
    }

    public List<TIMConversation> getConversationList() {
        synchronized (conversations) {
            return new ArrayList<TIMConversation>(conversations.values());
        }
    }

    /**
     * Stand-in hook: delivers an incoming message. Sets its conversation, raises that conversation's
     * unread count by one and passes the message to every listener, on the calling thread.
     */
    public void receiveMessage(TIMConversationType type, String peer, TIMMessage msg) {
        if (msg == null) {
            return;
        }
        TIMConversation conversation = getConversation(type, peer);
        msg.setConversation(conversation);
        conversation.addUnread();
        log(TIMLogLevel.DEBUG, "message from " + type + ":" + peer);
        List<TIMMessage> list = Collections.singletonList(msg);
        for (TIMMessageListener listener : listeners) {
            listener.onNewMessages(new ArrayList<TIMMessage>(list));
        }
    }

    private void log(TIMLogLevel level, String text) {
        if (level != TIMLogLevel.OFF && logLevel.ordinal() >= level.ordinal()) {
            Log.println(level == TIMLogLevel.ERROR ? Log.ERROR : Log.INFO, TAG, text);
        }
    }
}
