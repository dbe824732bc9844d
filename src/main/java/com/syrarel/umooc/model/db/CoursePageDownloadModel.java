package com.syrarel.umooc.model.db;

/**
 * Row of the table of downloaded course pages. The database layer makes the table from these
 * fields (id is the key) at the first start of the app.
 */
public class CoursePageDownloadModel {

    private int id;
    private int courseId;
    private int lessonId;
    private int sectionId;
    private int pageId;
    private String url;
    private String savePath;
    private int status;
}
