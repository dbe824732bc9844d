package com.mivatro.chatlib.event;

import java.util.Observable;

/**
 * Tells of changes to the contacts (after they are loaded).
 */
public class ContactEvent extends Observable {

    private static ContactEvent instance;

    private ContactEvent() {
    }

    public static synchronized ContactEvent contactEvent() {
        if (instance == null) {
            instance = new ContactEvent();
        }
        return instance;
    }

    public void notifyUpdate() {
        setChanged();
        notifyObservers();
    }
}
