package com.syrarel.umooc.courseparse;

import java.util.ArrayList;

/**
 * A lesson of a course: id, position index, title and its sections.
 */
public class Lesson {

    int id;
    private int index;
    private String title;
    private ArrayList<LessonSection> sections;

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The section with that id, or null when the lesson has none.
     */
    public LessonSection getSection(int id) {
        return LessonSection.find(sections, id);
    }
}
