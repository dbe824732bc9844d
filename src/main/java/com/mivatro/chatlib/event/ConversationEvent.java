/*
 * Provides one shared observable for conversation changes and reads unread counts and group
 * conversations from the IM SDK's manager. Observers registered here get a null payload from
 * notifyUpdate.
 */
package com.mivatro.chatlib.event;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

import java.util.List;
import java.util.Observable;

/**
 * The conversations of the logged-in user.
 */
public class ConversationEvent extends Observable {

    private static ConversationEvent instance;

    private ConversationEvent() {
    }

    public static synchronized ConversationEvent getInstance() {
        if (instance == null) {
            instance = new ConversationEvent();
        }
        return instance;
    }

    /**
     * The unread messages of all conversations together.
     */
    public int getUnReadMessageNumber() {
        // Summed as a long so that many conversations cannot overflow an int; for example, two
        // counts of 2,000,000,000 give 4,000,000,000, which is clamped to 2147483647. A null list
        // yields 0.
        long count = 0;
        List<TIMConversation> conversations = TIMManager.getInstance().getConversationList();
        if (conversations != null) {
            for (TIMConversation conversation : conversations) {
                count += conversation.getUnreadMessageNum();
            }
        }
        return (int) Math.min(count, Integer.MAX_VALUE);
    }

    /**
     * The conversation of the group with this id.
     */
    public TIMConversation getGroupConversation(String id) {
        return TIMManager.getInstance().getConversation(TIMConversationType.Group, id);
    }

    public void notifyUpdate() {
        setChanged();
        notifyObservers();
    }
}
