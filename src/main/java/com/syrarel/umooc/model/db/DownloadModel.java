package com.syrarel.umooc.model.db;

/**
 * Row of the table of downloads. The database layer makes the table from these fields (id is the
 * key) at the first start of the app.
 */
public class DownloadModel {

    private int id;
    private String url;
    private String savePath;
    private long totalSize;
    private long downloadedSize;
    private int status;
}
