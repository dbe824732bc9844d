package com.mivatro.chatlib.event;

import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.List;
import java.util.Observable;

/**
 * Tells its observers of each new chat message: the payload is the TIMMessage. notifyUpdate()
 * tells of other changes (such as messages read) with a null payload.
 */
public class MessageEvent extends Observable implements TIMMessageListener {

    private static MessageEvent instance;

    private MessageEvent() {
    }

    public static synchronized MessageEvent getInstance() {
        if (instance == null) {
            instance = new MessageEvent();
        }
        return instance;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        if (list != null) {
            for (TIMMessage message : list) {
                setChanged();
                notifyObservers(message);
            }
        }
        return false;
    }

    /**
     * Drops a pending change (at logout). Observers stay registered: they live as long as the
     * process or their screen.
     */
    public void clear() {
        clearChanged();
    }

    public void notifyUpdate() {
        setChanged();
        notifyObservers();
    }
}
