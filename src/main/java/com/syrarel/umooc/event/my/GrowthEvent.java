package com.syrarel.umooc.event.my;

import java.util.Observable;

/**
 * Tells of a change to the user's growth: the payload is the new Growth, or a
 * GroupEvent.NotifyType asking the observers to load it again.
 */
public class GrowthEvent extends Observable {

    private static GrowthEvent instance;

    private GrowthEvent() {
    }

    public static synchronized GrowthEvent getInstance() {
        if (instance == null) {
            instance = new GrowthEvent();
        }
        return instance;
    }

    public void notifyUpdate() {
        notifyUpdate(null);
    }

    public void notifyUpdate(Object data) {
        setChanged();
        notifyObservers(data);
    }
}
