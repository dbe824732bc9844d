/*
 * Runs one bookmark download per start. onStartCommand checks the intent action and the user id,
 * then sends an asynchronous GET through OkHttpUtils and returns at once. Later the callback hands
 * the parsed list to BookmarkDao. Each path calls stopSelf with its own start id, so one start
 * finishing does not cut short a later one.
 */
package com.syrarel.umooc.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.DbException;
import com.syrarel.account.pay.BaseJsonObject;
import com.syrarel.umooc.course.bookmark.dao.BookmarkDao;
import com.syrarel.umooc.course.bookmark.model.BookMarkModel;
import com.syrarel.umooc.manager.ManagerFactory;
import com.syrarel.umooc.util.WebURLConstans;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * Synchronises the user's data with the backend. Action "get": fetches the logged-in user's
 * bookmarks from /bookmark/list and puts them in place of the stored ones (BookmarkDao).
 */
public class SyncService extends Service {

    private static final String TAG = "SyncService";
    private static final String ACTION_GET = "get";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // The factory is checked with this service's context before the account manager is read. A
        // user id of 0 counts as no user and ends this start without any request.
        ManagerFactory.checkManagerFactory(this);
        final int userId = ManagerFactory.managerFactory().accountManager().getUserId();
        if (intent == null || !ACTION_GET.equals(intent.getAction()) || userId == 0) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // The call is asynchronous, so onStartCommand returns before either callback runs.
        // tag(this) labels the request with this service.
        OkHttpUtils.get().url(WebURLConstans.BACKEND_SERVICE_HOST + "/bookmark/list")
                .addParams("userId", String.valueOf(userId))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Log.e(TAG, "bookmark request failed", e);
                        stopSelf(startId);
                    }

                    @Override
                    public void onResponse(String response) {
                        // The anonymous TypeToken subclass keeps the generic ArrayList of
                        // BookMarkModel type at runtime, so the result is parsed as that list.
                        BaseJsonObject<ArrayList<BookMarkModel>> answer = BaseJsonObject.parse(response,
                                new TypeToken<ArrayList<BookMarkModel>>() {
                                }.getType());
                        try {
                            // Only a non-null answer with code 1 reaches the database. Any other
                            // code leaves the stored bookmarks as they are.
                            if (answer != null && answer.getCode() == 1) {
                                BookmarkDao.getInstance(SyncService.this).replaceUserBookmarks(userId, answer.getResult());
                            }
                        } catch (DbException e) {
                            Log.e(TAG, "bookmarks not stored", e);
                        }
                        // The service stops here whether or not storing worked, because a
                        // DbException is only logged.
                        stopSelf(startId);
                    }
                });
        // START_NOT_STICKY means that if the process dies mid-request, the service is not
        // restarted; the bookmarks wait for the next "get" start.
        return START_NOT_STICKY;
    }
}
