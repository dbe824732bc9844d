package com.syrarel.umooc.courseparse;

import java.util.ArrayList;

/**
 * The lesson tree of a store course.
 */
public class Course {

    private final ArrayList<Lesson> lessons;

    Course(ArrayList<Lesson> lessons) {
        this.lessons = lessons;
    }

    /**
     * The lesson with that id, or null when the course has none.
     */
    public Lesson getLesson(int id) {
        if (lessons != null) {
            for (Lesson lesson : lessons) {
                if (lesson != null && lesson.id == id) {
                    return lesson;
                }
            }
        }
        return null;
    }
}
