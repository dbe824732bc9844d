package com.syrarel.umooc.courseparse;

import java.util.ArrayList;

/**
 * A section of a lesson, or a page of a section (pages have the same fields and no pages of their
 * own): id, position index, title and, for a section, its pages.
 */
public class LessonSection {

    private int id;
    private int index;
    private String title;
    private ArrayList<LessonSection> pages;

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The page with that id, or null when the section has none.
     */
    public LessonSection getPage(int id) {
        return find(pages, id);
    }

    static LessonSection find(ArrayList<LessonSection> items, int id) {
        if (items != null) {
            for (LessonSection item : items) {
                if (item != null && item.id == id) {
                    return item;
                }
            }
        }
        return null;
    }
}
