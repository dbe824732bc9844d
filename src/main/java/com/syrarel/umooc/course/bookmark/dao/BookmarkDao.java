package com.syrarel.umooc.course.bookmark.dao;

import android.content.Context;
import android.util.Log;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.syrarel.umooc.course.bookmark.model.BookMarkModel;
import com.syrarel.umooc.manager.ManagerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The bookmarks kept on the device (filled by SyncService from the backend, per user), in the
 * app's database.
 */
public class BookmarkDao {

    private static final String TAG = "BookmarkDao";
    private static BookmarkDao sInstance;

    private final Context mContext;

    private BookmarkDao(Context context) {
        mContext = context;
    }

    /**
     * The app's database (the database layer opens it again when needed).
     */
    private DbUtils db() {
        return DbUtils.create(mContext);
    }

    public static synchronized BookmarkDao getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new BookmarkDao(app);
        }
        return sInstance;
    }

    /**
     * The current user's bookmarks of a course, in a list the caller may change.
     */
    public List<BookMarkModel> findByCourseId(int courseId) throws DbException {
        int userId = ManagerFactory.managerFactory().accountManager().getUserId();
        List<BookMarkModel> result = new ArrayList<>();
        List<BookMarkModel> found = db().findAllByColumn(BookMarkModel.class, "courseId", courseId);
        if (found != null) {
            for (BookMarkModel bookmark : found) {
                if (bookmark.getUserId() == userId) {
                    result.add(bookmark);
                }
            }
        }
        return result;
    }

    public void deleteBookmark(BookMarkModel bookmark) {
        try {
            db().delete(bookmark);
        } catch (DbException e) {
            Log.e(TAG, "bookmark not deleted", e);
        }
    }

    /**
     * Puts these bookmarks in place of all the bookmarks stored for that user.
     */
    public void replaceUserBookmarks(int userId, List<BookMarkModel> bookmarks) throws DbException {
        DbUtils db = db();
        List<BookMarkModel> old = db.findAllByColumn(BookMarkModel.class, "userId", userId);
        if (old != null) {
            for (BookMarkModel bookmark : old) {
                db.delete(bookmark);
            }
        }
        if (bookmarks != null) {
            for (BookMarkModel bookmark : bookmarks) {
                bookmark.setUserId(userId);
                db.save(bookmark);
            }
        }
    }
}
