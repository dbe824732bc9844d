package com.mivatro.chatlib.event;

import java.util.Observable;

/**
 * Tells of changes to the user's groups.
 */
public class GroupEvent extends Observable {

    /**
     * What an observer is asked to do.
     */
    public enum NotifyType {
        /** Load the data again. */
        REFRESH
    }

    private static GroupEvent instance;

    private GroupEvent() {
    }

    public static synchronized GroupEvent getInstance() {
        if (instance == null) {
            instance = new GroupEvent();
        }
        return instance;
    }

    public void notifyUpdate() {
        setChanged();
        notifyObservers();
    }
}
