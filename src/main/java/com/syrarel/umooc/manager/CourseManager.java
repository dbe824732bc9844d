/*
 * Loads the signed-in user's store courses and their progress from the backend through
 * OkHttpUtils, and reports each result through one of the two callback interfaces.
 * requestMyStoreCourses either answers at once from the preferences cache, or fetches the list and
 * writes the list, user id and timestamp in one commit. getMyStoreCourses and getStoreCourse read
 * the in-memory list held by keep, and fall back to the stored JSON when the user changed or the
 * list is empty. Both the in-memory list and the stored entries are tied to a user id, and
 * clearCache resets both.
 */
package com.syrarel.umooc.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrarel.account.pay.BaseJsonObject;
import com.syrarel.umooc.courseparse.StoreCourse;
import com.syrarel.umooc.util.ApplicationSettings;
import com.syrarel.umooc.util.WebURLConstans;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * The user's store courses and their progress. The course list is cached (as JSON) in the
 * ApplicationSettings.SHARED_USER_PREFERNECE_NAME preferences and served from there while the
 * "BankAppSharedPreferenceKeyMyStoreTimestamp" entry is non-empty; the course tab empties that
 * entry to force a reload from /course/my. Progress comes from /course/progress each time.
 */
public class CourseManager {

    private static final String TAG = "CourseManager";
    /**
     * An empty value marks the cache as stale; any non-empty value, here the save time in
     * milliseconds, lets readCache serve the stored list.
     */
    private static final String KEY_TIMESTAMP = "BankAppSharedPreferenceKeyMyStoreTimestamp";
    private static final String KEY_COURSES = "BankAppSharedPreferenceKeyMyStoreCourses";
    /**
     * The user id the stored JSON belongs to; readStoredList rejects the list when this differs
     * from the current id, reading 0 when the entry is absent.
     */
    private static final String KEY_COURSES_USER = "BankAppSharedPreferenceKeyMyStoreUserId";

    /**
     * On failure the message may be null, when the exception or the parsed answer was null.
     */
    public interface CourseManagerCallback {
        void onCoursesRequestSucceed(ArrayList<StoreCourse> courses);

        void onCoursesRequestFail(String error);
    }

    public interface CourseProgressCallback {
        /**
         * @param CourseProgress course id to progress (0 to 1)
         */
        void onCourseProgressRequestSucceed(HashMap<Integer, Float> CourseProgress);

        void onCourseProgressRequestFail(String error);
    }

    private final ManagerFactory mFactory;
    private final Gson mGson = new Gson();
    /**
     * Never null: every caller of keep passes a non-null list.
     */
    private ArrayList<StoreCourse> mStoreCourses = new ArrayList<>();
    /**
     * The user id mStoreCourses belongs to, compared by getMyStoreCourses to notice an account
     * change; it is 0 at construction and after clearCache.
     */
    private int mStoreCoursesUserId;

    CourseManager(ManagerFactory factory) {
        mFactory = factory;
    }

    /**
     * Null while the factory has no context; every caller checks for that and then behaves as if
     * nothing were stored.
     */
    private SharedPreferences preferences() {
        Context context = mFactory.context();
        return context == null ? null
                : context.getSharedPreferences(ApplicationSettings.SHARED_USER_PREFERNECE_NAME, Context.MODE_PRIVATE);
    }

    private int userId() {
        return mFactory.accountManager().getUserId();
    }

    /**
     * The cached list of the current user while the timestamp is set, else null.
     */
    private ArrayList<StoreCourse> readCache() {
        SharedPreferences preferences = preferences();
        // A missing key reads as "", so a first run counts as stale and goes to the network.
        if (preferences == null || TextUtils.isEmpty(preferences.getString(KEY_TIMESTAMP, ""))) {
            return null;
        }
        return readStoredList();
    }

    /**
     * The courses from the cache while it is valid, else from /course/my (then cached).
     */
    public void requestMyStoreCourses(final CourseManagerCallback callback) {
        // A cache hit also replaces the in-memory list, so getMyStoreCourses then returns the same
        // instance the callback received.
        ArrayList<StoreCourse> cached = readCache();
        if (cached != null) {
            keep(cached, userId());
            callback.onCoursesRequestSucceed(cached);
            return;
        }
        // The id is read once before the request, so the response is stored and kept under the
        // user who asked, even if the account changes while the request is in flight.
        final int userId = userId();
        OkHttpUtils.get().url(WebURLConstans.BACKEND_SERVICE_HOST + "/course/my")
                .addParams("userId", String.valueOf(userId))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Log.e(TAG, "courses request failed", e);
                        callback.onCoursesRequestFail(e == null ? null : e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        BaseJsonObject<ArrayList<StoreCourse>> answer = BaseJsonObject.parse(response,
                                new TypeToken<ArrayList<StoreCourse>>() {
                                }.getType());
                        // Code 1 is the only success; any other code, or a null parse result, ends
                        // in onCoursesRequestFail with the backend message if there is one.
                        if (answer == null || answer.getCode() != 1) {
                            callback.onCoursesRequestFail(answer == null ? null : answer.getMessage());
                            return;
                        }
                        ArrayList<StoreCourse> courses = answer.getResult();
                        // A success with no result becomes an empty list, which is still cached
                        // with a timestamp, so no reload happens until that entry is emptied
                        // again.
                        if (courses == null) {
                            courses = new ArrayList<>();
                        }
                        SharedPreferences preferences = preferences();
                        if (preferences != null) {
                            // commit writes synchronously before the callback runs, so a readCache
                            // made from the callback already sees the new timestamp.
                            preferences.edit()
                                    .putString(KEY_COURSES, mGson.toJson(courses))
                                    .putInt(KEY_COURSES_USER, userId)
                                    .putString(KEY_TIMESTAMP, String.valueOf(System.currentTimeMillis()))
                                    .commit();
                        }
                        keep(courses, userId);
                        callback.onCoursesRequestSucceed(courses);
                    }
                });
    }

    /**
     * The progress of the user's courses from /course/progress, keyed by course id.
     */
    public void requestCoursesProgress(final CourseProgressCallback callback) {
        // Reads the current user id at call time and never touches the cache, so every call makes
        // a new request.
        OkHttpUtils.get().url(WebURLConstans.BACKEND_SERVICE_HOST + "/course/progress")
                .addParams("userId", String.valueOf(userId()))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Log.e(TAG, "progress request failed", e);
                        callback.onCourseProgressRequestFail(e == null ? null : e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        BaseJsonObject<HashMap<String, Float>> answer = BaseJsonObject.parse(response,
                                new TypeToken<HashMap<String, Float>>() {
                                }.getType());
                        if (answer == null || answer.getCode() != 1) {
                            callback.onCourseProgressRequestFail(answer == null ? null : answer.getMessage());
                            return;
                        }
                        // JSON object keys arrive as strings and are converted to Integer keys;
                        // for example {"12": 0.5, "x": 1.0, "7": null} gives {12=0.5}, because "x"
                        // is logged and skipped and the null value is dropped.
                        HashMap<Integer, Float> progress = new HashMap<>();
                        if (answer.getResult() != null) {
                            for (Map.Entry<String, Float> entry : answer.getResult().entrySet()) {
                                try {
                                    if (entry.getValue() != null) {
                                        progress.put(Integer.valueOf(entry.getKey()), entry.getValue());
                                    }
                                } catch (NumberFormatException e) {
                                    Log.e(TAG, "progress for a course id that is not a number: " + entry.getKey());
                                }
                            }
                        }
                        // Succeeds even with an empty map, when the result is null or no key
                        // parses.
                        callback.onCourseProgressRequestSucceed(progress);
                    }
                });
    }

    /**
     * The course with that id among the user's courses (from the cache after a restart), or null.
     */
    public StoreCourse getStoreCourse(String id) {
        // A null id is answered without loading the list.
        if (id == null) {
            return null;
        }
        // getMyStoreCourses may first read and parse the stored JSON.
        for (StoreCourse course : getMyStoreCourses()) {
            if (id.equals(course.getId())) {
                return course;
            }
        }
        return null;
    }

    /**
     * The user's courses as last loaded, or as cached after a restart; never null.
     */
    public ArrayList<StoreCourse> getMyStoreCourses() {
        int userId = userId();
        // An empty list is retried from storage on each call, and so is a list kept for another
        // user id; when the read fails, an empty list is kept under the current id.
        if (mStoreCoursesUserId != userId || mStoreCourses.isEmpty()) {
            ArrayList<StoreCourse> stored = readStoredList();
            keep(stored != null ? stored : new ArrayList<StoreCourse>(), userId);
        }
        return mStoreCourses;
    }

    /**
     * Stores the given instance itself, so the list held here and the one handed to callbacks are
     * the same object.
     */
    private void keep(ArrayList<StoreCourse> courses, int userId) {
        mStoreCourses = courses;
        mStoreCoursesUserId = userId;
    }

    /**
     * The stored list of the current user, whether or not the timestamp asks for a reload.
     */
    private ArrayList<StoreCourse> readStoredList() {
        SharedPreferences preferences = preferences();
        // A list saved for another user id is ignored, so after an account switch the new user
        // never sees the previous user's courses.
        if (preferences == null || preferences.getInt(KEY_COURSES_USER, 0) != userId()) {
            return null;
        }
        String json = preferences.getString(KEY_COURSES, null);
        if (json == null) {
            return null;
        }
        // Unreadable JSON is logged and treated as absent instead of being thrown to the caller.
        try {
            return mGson.fromJson(json, new TypeToken<ArrayList<StoreCourse>>() {
            }.getType());
        } catch (RuntimeException e) {
            Log.e(TAG, "cached courses unreadable", e);
            return null;
        }
    }

    /**
     * Forgets the courses of the user who is leaving (called by the account reset).
     */
    void clearCache() {
        // Resetting the id to 0 along with the empty list makes the next getMyStoreCourses read
        // storage again, which then yields nothing.
        keep(new ArrayList<StoreCourse>(), 0);
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            // The timestamp is set to "" rather than removed; readCache treats both the same, as
            // stale.
            preferences.edit()
                    .remove(KEY_COURSES)
                    .remove(KEY_COURSES_USER)
                    .putString(KEY_TIMESTAMP, "")
                    .commit();
        }
    }
}
