package com.syrarel.umooc.model;

import java.util.ArrayList;

/**
 * An app offered in the "mine" tab: its name, the URL it opens and its icon URLs, one per screen
 * density in the order of IconIndexEnum.
 */
public class ApplicationPO {

    /**
     * Positions of the icon variants in the icon list.
     */
    public enum IconIndexEnum {
        MDP, HDP, XHDP
    }

    private String name;
    private String url;
    private ArrayList<String> icons;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The icon at that index; when the list is shorter, the last one; null when there is none.
     */
    public String getIcon(int index) {
        if (icons == null || icons.isEmpty() || index < 0) {
            return null;
        }
        if (index >= icons.size()) {
            return icons.get(icons.size() - 1);
        }
        return icons.get(index);
    }
}
