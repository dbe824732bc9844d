/*
 * Checks the course menu screen, the bookmark list and the video player against the mock backend.
 * loadCourses logs a student in and waits until the course manager has fetched COURSES, which the
 * menu and bookmark screens use to find course 101 and its pages. Every screen is built by
 * Robolectric with the extras from intent. Bookmarks arrive through SyncService's "get" action,
 * and the list is read only after the service stops itself. network sets the shadowed active
 * network, which the video player checks before streaming.
 */
package com.milevex.rencai;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.syrarel.umooc.activity.CourseLearnActivity;
import com.syrarel.umooc.activity.GlosarryActivity;
import com.syrarel.umooc.activity.MarkActivity;
import com.syrarel.umooc.activity.MyStoreCourseMenuItemActivity;
import com.syrarel.umooc.activity.NoteActivity;
import com.syrarel.umooc.activity.ScoreActivity;
import com.syrarel.umooc.activity.VideoPlayActivity;
import com.syrarel.umooc.course.activity.CourseDetailActivity;
import com.syrarel.umooc.courseparse.StoreCourse;
import com.syrarel.umooc.manager.CourseManager;
import com.syrarel.umooc.manager.ManagerFactory;
import com.syrarel.umooc.message.utils.CommonUtils;
import com.syrarel.umooc.service.SyncService;
import com.syrarel.umooc.util.DateUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

/** Course menu, bookmarks, video. */
public class CourseMenuTest extends AppTest {

    /**
     * Course 101 holds one lesson, one section and one page, whose index values are 1, 2 and 3;
     * course 104 has no lessons.
     */
    private static final String COURSES = "[{\"id\":101,\"name\":\"英语\",\"courseType\":1,\"lessons\":[{\"id\":11,\"index\":1,"
            + "\"sections\":[{\"id\":111,\"index\":2,\"pages\":[{\"id\":1112,\"index\":3,\"title\":\"对话二\"}]}]}]},"
            + "{\"id\":104,\"name\":\"词汇\",\"courseType\":4,\"lessons\":[]}]";

    /**
     * Every bookmark carries the same millisecond timestamp, so the row's date text can be
     * computed with DateUtil.
     */
    private static String mark(int course, int lesson, int section, int page) {
        return String.format("{\"courseId\":%d,\"lessonId\":%d,\"sectionId\":%d,\"pageId\":%d,\"date\":1700000000000}",
                course, lesson, section, page);
    }

    /** Logs a student in with the courses loaded. */
    private static void loadCourses() {
        loginAs(2001, "student", 9);
        answer("/course/my", COURSES);
        // waitFor runs the main looper while polling, which lets a callback posted there set the
        // flag; a failed request ends the test through fail.
        boolean[] done = new boolean[1];
        ManagerFactory.managerFactory().courseManager().requestMyStoreCourses(new CourseManager.CourseManagerCallback() {
            @Override
            public void onCoursesRequestSucceed(ArrayList<StoreCourse> courses) {
                done[0] = true;
            }

            @Override
            public void onCoursesRequestFail(String error) {
                fail(error);
            }
        });
        waitFor(() -> done[0]);
    }

    private static Intent intent(String key, Object value) {
        // Each screen gets its key as a string, plus the same img_url and position extras; the
        // position 7000 is the millisecond point the streamed video resumes from.
        return new Intent().putExtra(key, String.valueOf(value)).putExtra("img_url", "u").putExtra("position", 7000);
    }

    private static <T extends Activity> T open(Class<T> screen, String key, Object value) {
        return Robolectric.buildActivity(screen, intent(key, value)).setup().get();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static ListView bookmarks() {
        return open(MarkActivity.class, "courseId", 101).findViewById(R.id.listView1);
    }

    /**
     * A negative type clears the active network; any other type is reported as connected.
     */
    private static void network(int type) {
        shadowOf(getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                        NetworkInfo.State.CONNECTED));
    }

    /**
     * Clicking the menu's i-th entry opens the i-th class in screens and finishes the menu. Only
     * the score screen, index 1, receives img_url; the others receive courseId "101". For course
     * 104 the glossary entry is hidden.
     */
    @Test
    public void menuOpensEachScreenWithItsExtraAndCloses() {
        loadCourses();
        Class<?>[] screens = {CourseDetailActivity.class, ScoreActivity.class, GlosarryActivity.class,
                MarkActivity.class, NoteActivity.class};
        for (int i = 0; i < screens.length; i++) {
            Activity menu = open(MyStoreCourseMenuItemActivity.class, "courseId", 101);
            assertEquals(View.VISIBLE, menu.findViewById(R.id.menu_glosarry).getVisibility());
            ((ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(i).performClick();
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(i == 1 ? "u" : "101", next.getStringExtra(i == 1 ? "img_url" : "courseId"));
            assertTrue(menu.isFinishing());
        }
        assertEquals(View.GONE, open(MyStoreCourseMenuItemActivity.class, "courseId", 104)
                .findViewById(R.id.menu_glosarry).getVisibility());
    }

    @Test
    public void bookmarksSyncedPrunedOpenedAndDeleted() {
        loadCourses();
        // Five bookmarks, of which only the first leads to a real page in COURSES. Each of the
        // others has one id that does not (page 1199, section 119, lesson 19, or course 104, which
        // has no lessons), and all four must be pruned from the list.
        answer("/bookmark/list", "[" + mark(101, 11, 111, 1112) + "," + mark(101, 11, 111, 1199) + ","
                + mark(101, 11, 119, 1112) + "," + mark(101, 19, 111, 1112) + "," + mark(104, 11, 111, 1112) + "]");
        ServiceController<SyncService> sync = Robolectric.buildService(SyncService.class,
                new Intent(getApplication(), SyncService.class).setAction("get")).create();
        // Start id 1 with the "get" action makes the service fetch the bookmarks; the wait ends
        // once the service has stopped itself.
        sync.startCommand(0, 1);
        waitFor(() -> shadowOf(sync.get()).isStoppedBySelf());

        ListView list = bookmarks();
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // The row shows the page title, the formatted bookmark date and a page number of 4 for a
        // page whose index is 3.
        assertEquals("对话二 " + DateUtil.toDateString(1700000000000L) + " 第4页",
                text(row.findViewById(R.id.more_card)));
        list.performItemClick(row, 0, 0);
        Intent learn = shadowOf(getApplication()).getNextStartedActivity();
        assertEquals(CourseLearnActivity.class.getName(), learn.getComponent().getClassName());
        // The learn screen receives the index values 1, 2 and 3 from COURSES, not the lesson,
        // section and page ids.
        assertEquals(1, learn.getIntExtra("GenericActivityCourseLessonPositionInt", -1));
        assertEquals(2, learn.getIntExtra("GenericActivityCourseLessonSectionPositionInt", -1));
        assertEquals(3, learn.getIntExtra("GENERIC_ACTIVITY_COURSE_LESSON_SECTION_PAGE_POSITION_INT", -1));
        assertEquals("101", learn.getStringExtra("courseId"));

        View delete = row.findViewById(R.id.listview_setting_hotline);
        // The first deletion is cancelled and the row stays. The second is confirmed, which hides
        // the now empty list; a newly opened bookmark screen is empty too.
        delete.performClick();
        assertEquals(getApplication().getString(R.string.course_menu_bookmarks_delete_dialog_message),
                text(CommonUtils.dialog.findViewById(R.id.forward_name)));
        CommonUtils.dialog.findViewById(R.id.forward_cancel).performClick();
        assertEquals(1, list.getAdapter().getCount());
        delete.performClick();
        CommonUtils.dialog.findViewById(R.id.forward_confirm).performClick();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(0, bookmarks().getAdapter().getCount());
    }

    /**
     * On wifi a local file plays at once, and the back button returns VideoResult with the start
     * position, the total time in seconds (90500 ms becomes 90.5) and the recorded time. On mobile
     * data a remote video waits for a question to be confirmed, and cancelling it finishes the
     * screen. With no network, a remote video finishes the screen at once.
     */
    @Test
    public void videoPlaysAsksOnMobileDataClosesOfflineAndReportsTime() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        ActivityController<VideoPlayActivity> local = Robolectric.buildActivity(VideoPlayActivity.class,
                intent("filePath", "/sdcard/v.mp4")).setup();
        VideoView video = local.get().findViewById(R.id.video_player_video_view);
        assertEquals("/sdcard/v.mp4", shadowOf(video).getVideoPath());
        shadowOf(video).setDuration(90500);
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertTrue(video.isPlaying());
        // 300 ms of real time pass while the video plays; the recorded time checked below comes
        // out as 1.
        Thread.sleep(300);
        local.get().findViewById(R.id.video_player_back_button).performClick();
        Intent result = shadowOf(local.get()).getResultIntent();
        assertEquals(VideoPlayActivity.VideoResult, shadowOf(local.get()).getResultCode());
        assertEquals(7000, result.getIntExtra("position", 0));
        assertEquals(90.5F, result.getFloatExtra("totalTime", 0), 0);
        assertEquals(1F, result.getFloatExtra("recordTime", 0), 0);

        network(ConnectivityManager.TYPE_MOBILE);
        VideoPlayActivity remote = open(VideoPlayActivity.class, "filePath", "http://v/1.mp4");
        video = remote.findViewById(R.id.video_player_video_view);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(remote.getString(R.string.hint_video_undownload_flow_play), text(ask.findViewById(R.id.forward_name)));
        // Preparing the video while the question is still open must not start playback; only the
        // confirm button starts it, at the position 7000.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertFalse(video.isPlaying());
        ask.findViewById(R.id.forward_confirm).performClick();
        assertFalse(ask.isShowing());
        assertTrue(video.isPlaying());
        assertEquals(7000, video.getCurrentPosition());
        remote = open(VideoPlayActivity.class, "filePath", "http://v/1.mp4");
        ShadowDialog.getLatestDialog().findViewById(R.id.forward_cancel).performClick();
        assertTrue(remote.isFinishing());

        network(-1);
        remote = open(VideoPlayActivity.class, "filePath", "http://v/1.mp4");
        assertTrue(remote.isFinishing());
        ViewGroup content = remote.findViewById(android.R.id.content);
        // The no-connection message is expected in the last view added to the content.
        assertEquals(remote.getString(R.string.login_error_message_no_connection),
                text(content.getChildAt(content.getChildCount() - 1)));
    }
}
