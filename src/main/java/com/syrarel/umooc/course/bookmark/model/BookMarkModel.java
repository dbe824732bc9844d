package com.syrarel.umooc.course.bookmark.model;

/**
 * A bookmark: the page (course, lesson, section and page ids) a user marked, and when (epoch
 * milliseconds). Stored by BookmarkDao; id is the database key.
 */
public class BookMarkModel {

    private int id;
    private int userId;
    private int courseId;
    private int lessonId;
    private int sectionId;
    private int pageId;
    private long date;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getLessonId() {
        return lessonId;
    }

    public int getSectionId() {
        return sectionId;
    }

    public int getPageId() {
        return pageId;
    }

    public long getDate() {
        return date;
    }
}
