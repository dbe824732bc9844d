/*
 * Opens pages of the bundled web front end in WebActivity. Each method builds an asset path, most
 * with a hash route whose path segments are the int ids passed in, gets an intent from
 * WebActivity.intentAsset with false as its last argument, adds the extra backbutton=false and
 * starts it from the given Context. The methods share no state and can be called in any order. Ids
 * are written with %d, so a negative value such as -1 appears in the route as "-1".
 */
package com.syrarel.umooc;

import android.content.Context;

import com.syrarel.cordova.WebActivity;

/**
 * Every method is static and builds a fresh intent on each call, so the class is never
 * instantiated.
 */
public class H5Router {

    /**
     * Only the user id goes into the route: userId 7 gives
     * /activity/index.html#/attendance/choseClass/7.
     */
    public static void publicAttendance(Context context, int userId) {
        context.startActivity(
                WebActivity
                        .intentAsset(
                                context,
                                String.format(
                                        "/activity/index.html#/attendance/choseClass/%d",
                                        userId
                                ),
                                false
                        ).putExtra("backbutton", false)
        );
    }

    /**
     * The ids go in the order user, then attendance: userId 7 and attendanceId 42 give
     * #/attendance/attendanceIng/7/42. Both are int, so swapped arguments still compile but open a
     * different record.
     */
    public static void attendancing(Context context, int userId, int attendanceId) {
        context.startActivity(
                WebActivity
                        .intentAsset(
                                context,
                                String.format(
                                        "/activity/index.html#/attendance/attendanceIng/%d/%d",
                                        userId,
                                        attendanceId
                                ),
                                false
                        ).putExtra("backbutton", false)
        );
    }

    /**
     * Same two-id layout as attendancing, but on the attendanceResult route.
     */
    public static void attendanceDetail(Context context, int userId, int attendanceId) {
        context.startActivity(
                WebActivity
                        .intentAsset(
                                context,
                                String.format("/activity/index.html#/attendance/attendanceResult/%d/%d", userId, attendanceId),
                                false
                        ).putExtra("backbutton", false)
        );
    }

    /**
     * Same two-id layout, on the studentAttend route.
     */
    public static void attendance(Context context, int userId, int attendanceId){
        context.startActivity(
                WebActivity
                        .intentAsset(
                                context,
                                String.format(
                                        "/activity/index.html#/attendance/studentAttend/%d/%d",
                                        userId,
                                        attendanceId
                                ),
                                false
                        ).putExtra("backbutton", false)
        );
    }




    /**
     * Builds #/interlocution/initiate/<userId>/<interlocutionId>. interlocutionId is passed
     * through without any check, so the caller's value alone selects the page's mode.
     */
    public static void publicOrEditInterlocution(Context context, int userId, int interlocutionId){
        context.startActivity(
                WebActivity
                        .intentAsset(
                                context,
                                String.format(
                                        "/activity/index.html#/interlocution/initiate/%d/%d",
                                        userId,
                                        interlocutionId
                                ),
                                false
                        ).putExtra("backbutton", false)
        );
        // 一个是创建都是id为-1,一个是编辑id不为-1
    }
    /**
     * Three formatted ints are followed by a fixed last segment 2: userId 7, interlocutionId 5 and
     * role 1 give #/interlocution/questionDetail/7/5/1/2. role is written as given, with no range
     * check.
     */
    public static void detailInterlocution(Context context, int userId, int interlocutionId,int role){
        context.startActivity(
                WebActivity
                        .intentAsset(
                                context,
                                String.format(
                                        "/activity/index.html#/interlocution/questionDetail/%d/%d/%d/2",
                                        userId,
                                        interlocutionId,
                                        role
                                ),
                                false
                        ).putExtra("backbutton", false)
        );
    }

    /**
     * Uses the same creatVote route as editVote with the second segment fixed at -1, so
     * publicVote(ctx, 7) opens the same path as editVote(ctx, 7, -1).
     */
    public static void publicVote(Context context, int userId){
        context.startActivity(
                WebActivity
                        .intentAsset(
                                context,
                                String.format(
                                        "/activity/index.html#/vote/creatVote/%d/-1",
                                        userId
                                ),
                                false
                        ).putExtra("backbutton", false)
        );
    }
    /**
     * Builds #/vote/creatVote/<userId>/<voteId> with the vote id the caller gives.
     */
    public static void editVote(Context context, int userId,int voteId){
        context.startActivity(
                WebActivity
                        .intentAsset(
                                context,
                                String.format(
                                        "/activity/index.html#/vote/creatVote/%d/%d",
                                        userId,
                                        voteId
                                ),
                                false
                        ).putExtra("backbutton", false)
        );
    }

    /**
     * Three ids in the order user, vote, role: 7, 3 and 1 give #/vote/voteDetail/7/3/1.
     */
    public static void voteDetail(Context context, int userId,int voteId,int role){
        context.startActivity(
                WebActivity
                        .intentAsset(
                                context,
                                String.format(
                                        "/activity/index.html#/vote/voteDetail/%d/%d/%d",
                                        userId,
                                        voteId,
                                        role
                                ),
                                false
                        ).putExtra("backbutton", false)
        );
    }


    /**
     * A plain asset path with no hash route or ids. login and main differ only in the html file
     * they open.
     */
    public static void login(Context context) {
        context.startActivity(
                WebActivity
                        .intentAsset(
                                context,
                                "/app/html/login.html",
                                false
                        ).putExtra("backbutton", false)
        );
    }

    /**
     * This is not a Java entry point: it takes a Context and opens /app/html/course.html.
     */
    public static void main(Context context) {
        context.startActivity(
                WebActivity
                        .intentAsset(
                                context,
                                "/app/html/course.html",
                                false
                        ).putExtra("backbutton", false)
        );
    }
}
