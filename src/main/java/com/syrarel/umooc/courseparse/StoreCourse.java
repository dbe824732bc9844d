package com.syrarel.umooc.courseparse;

import java.util.ArrayList;

/**
 * A course of the user, as /course/my sends it: id (a number, kept as text), name, course type,
 * image URL and its lessons. getCourse() gives the lesson tree with lookups by id.
 */
public class StoreCourse {

    private String id;
    private String name;
    private int courseType;
    private String imgUrl;
    private ArrayList<Lesson> lessons;

    private transient Course course;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCourseType() {
        return courseType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public Course getCourse() {
        if (course == null) {
            course = new Course(lessons);
        }
        return course;
    }
}
