package com.syrarel.umooc.model;

/**
 * Growth of a user: the title reached and the growth points.
 */
public class Growth {

    private String title;
    private int growth;

    public String getTitle() {
        return title;
    }

    public int getGrowth() {
        return growth;
    }
}
