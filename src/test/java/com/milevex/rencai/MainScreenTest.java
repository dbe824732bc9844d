/*
 * Robolectric tests drive MainActivity through its two tabs. They check which fragment is hidden,
 * which tab is selected and how the icons are tinted. They then check that the course list is
 * cached per user until a refresh. They also check the mine tab's profile data, unread count, app
 * links, navigation rows, avatar crop result and one-time tip popup. Each test opens the screen
 * with open, which may log a user in afresh, then reads views by child index, so the assertions
 * are tied to the tab bar, list row and mine layouts. Requests the app sends are drained into seen
 * by asked, so a path can still be checked after the mock server's queue has been emptied.
 */
package com.milevex.rencai;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syrarel.cordova.WebActivity;
import com.syrarel.umooc.activity.*;
import com.syrarel.umooc.classes.activity.ClassesActivity;
import com.syrarel.umooc.course.activity.CourseSelectActivity;
import com.syrarel.umooc.fragment.course.CourseFragment;
import com.syrarel.umooc.manager.ManagerFactory;
import com.syrarel.umooc.message.activity.*;
import com.syrarel.umooc.util.WebURLConstans;
import com.tencent.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The main screen, its course tab and its mine tab. */
public class MainScreenTest extends AppTest {

    /**
     * JSON prefix for one course with an empty image URL and no lessons; callers append the id,
     * name and closing brace, e.g. C + "101,\"name\":\"英语\"}" gives course 101 named 英语.
     */
    private static final String C = "{\"courseType\":1,\"imgUrl\":\"\",\"lessons\":[],\"id\":";
    /**
     * Every request path asked has taken from the mock server in this test; kept because
     * takeRequest removes each request, so without this list a path could be seen only once.
     */
    private final List<String> seen = new ArrayList<>();

    /** The main screen, after logging userId in afresh unless it is 0. */
    private static MainActivity open(int userId, int role) {
        // userId 0 keeps whichever account is current, which lets a test reopen the screen as the
        // same user and see cached state, as coursesCachedPerUserUntilRefresh does after its first
        // login.
        if (userId > 0) {
            ManagerFactory.managerFactory().accountManager().performReset();
            loginAs(userId, "u" + userId, role);
        }
        // setup drives the activity through create, start and resume, so the fragments and tab bar
        // exist when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Fragment tabFragment(MainActivity a, int i) {
        // The tests rely on index 0 being the course fragment and index 1 the mine fragment, in
        // the order the fragment manager holds them.
        return a.getFragmentManager().getFragments().get(i);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static View tab(MainActivity a, int i) {
        // In the tab bar, tabsSwitch treats child 0 of each tab as its icon and child 1 as its
        // label.
        return ((ViewGroup) a.findViewById(R.id.main_tab_bar)).getChildAt(i);
    }

    /** The colour in the middle of tab i's icon as it shows now. */
    private static int iconColor(MainActivity a, int i) {
        ImageView icon = (ImageView) ((ViewGroup) tab(a, i)).getChildAt(0);
        // getCurrent picks the drawable for the view's present state, so the pixel at (24, 24)
        // shows the selected or unselected tint; the tests compare it with main_color and
        // text_gray.
        return ((BitmapDrawable) icon.getDrawable().getCurrent()).getBitmap().getPixel(24, 24);
    }

    private static String row(MainActivity a, int i) {
        ListView list = (ListView) a.findViewById(R.id.courses_list_view);
        // Header views come first in a ListView adapter, so i is offset by the header count; the
        // row is built afresh (null convertView) and its first two children give e.g. "英语 已学 50%".
        ViewGroup row = (ViewGroup) list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
        return text(row.getChildAt(0)) + " " + text(row.getChildAt(1));
    }

    private boolean asked(String path) {
        try {
            // takeRequest with a zero timeout returns null once nothing is queued, so the loop
            // drains what has already arrived without waiting.
            for (RecordedRequest r; (r = SERVER.takeRequest(0, TimeUnit.SECONDS)) != null; ) {
                seen.add(r.getPath());
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return seen.contains(path);
    }

    private static Intent started(MainActivity a, int requestCode) {
        // Each call pops the oldest started intent; plain startActivity records request code -1,
        // so screen and started(a, -1) check an ordinary start.
        IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(requestCode, r.requestCode);
        return r.intent;
    }

    private static String screen(MainActivity a) {
        return started(a, -1).getComponent().getClassName();
    }

    @Test
    public void tabsSwitch() {
        MainActivity a = open(1001, 1);
        Fragment course = tabFragment(a, 0), mine = tabFragment(a, 1);
        assertEquals("我的", text(((ViewGroup) tab(a, 1)).getChildAt(1)));
        assertTrue(!course.isHidden() && mine.isHidden() && tab(a, 0).isSelected());
        int main = a.getResources().getColor(R.color.main_color), gray = a.getResources().getColor(R.color.text_gray);
        // Both colours are joined into one string so a failure message shows both tabs at once.
        assertEquals(main + " " + gray, iconColor(a, 0) + " " + iconColor(a, 1));
        tab(a, 1).performClick();
        // Idling the main looper runs the work posted by the click before the hidden and selected
        // states are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(course.isHidden() && !mine.isHidden() && tab(a, 1).isSelected() && !tab(a, 0).isSelected());
        assertEquals(gray + " " + main, iconColor(a, 0) + " " + iconColor(a, 1));
        tab(a, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!course.isHidden() && mine.isHidden());
    }

    @Test
    public void coursesCachedPerUserUntilRefresh() {
        MainActivity a = open(1001, 1);
        // gif_rela turning GONE marks loading as done; with no courses yet, the remind view offers
        // course selection.
        waitFor(() -> a.findViewById(R.id.gif_rela).getVisibility() == View.GONE);
        View remind = a.findViewById(R.id.remind_view);
        assertEquals(View.VISIBLE, remind.getVisibility());
        assertEquals("选择授课课程", text(remind.findViewById(R.id.remind_view_button)));
        remind.findViewById(R.id.remind_view_button).performClick();
        assertEquals(CourseSelectActivity.class.getName(), screen(a));

        // Two courses, but the progress map holds only 101 at 0.5, so 101 shows 50% and 102 shows
        // 0%.
        answer("/course/my", "[" + C + "101,\"name\":\"英语\"}," + C + "102,\"name\":\"商务\"}]");
        answer("/course/progress", "{\"101\":0.5}");
        ((CourseFragment) tabFragment(a, 0)).onRefresh();
        waitFor(() -> "您有2门课程".equals(text(a.findViewById(R.id.my_course))));
        assertEquals("英语 已学 50% 商务 已学 0%", row(a, 0) + " " + row(a, 1));
        assertEquals(View.GONE, remind.getVisibility());
        a.findViewById(R.id.select_course_rela).performClick();
        assertEquals(CourseSelectActivity.class.getName(), screen(a));

        // A new one-course list is set up, but the reopened screen must show the cached two
        // courses and fetch only progress; /course/my is requested again only on onRefresh.
        answer("/course/my", "[" + C + "103,\"name\":\"口语\"}]");
        // Drains and then clears what has been sent so far, so the next checks see only what
        // screen b requests.
        asked("");
        seen.clear();
        MainActivity b = open(0, 0);
        assertEquals("您有2门课程", text(b.findViewById(R.id.my_course)));
        waitFor(() -> asked("/course/progress?userId=1001"));
        // Passing seen as the message prints every path taken if /course/my was requested.
        assertFalse(seen.toString(), asked("/course/my?userId=1001"));
        ((CourseFragment) tabFragment(b, 0)).onRefresh();
        waitFor(() -> "您有1门课程".equals(text(b.findViewById(R.id.my_course))));

        answer("/course/my", "[]");
        // Logging in directly as role 9 means open(0, 0) keeps this user; for this user the
        // select-course row is hidden and the remind button opens a web page.
        loginAs(2001, "s", 9);
        MainActivity s = open(0, 0);
        waitFor(() -> "您有0门课程".equals(text(s.findViewById(R.id.my_course))));
        assertTrue(asked("/course/my?userId=2001"));
        assertEquals(View.GONE, s.findViewById(R.id.select_course_rela).getVisibility());
        assertEquals(View.VISIBLE, s.findViewById(R.id.remind_view).getVisibility());
        s.findViewById(R.id.remind_view_button).performClick();
        // The page URL is WebURLConstans.ACTIVITY followed by token-2001.
        assertEquals(WebURLConstans.ACTIVITY + "token-2001", started(s, -1).getStringExtra(WebActivity.URL_KEY));
    }

    @Test
    public void mineTabShowsUserAndOpensScreens() {
        answer("/growth/user", "{\"title\":\"骨干教师\",\"growth\":320}");
        String icons = "\",\"icons\":[\"m\",\"h\",\"x\"]}";
        answer("/app/list", "[{\"url\":\"http://h/a" + icons + ",{\"url\":\"http://h/b?f=1" + icons + "]");
        answer("/contact/list", "{\"groups\":[{\"identify\":\"g1\"},{\"identify\":\"g2\"}],\"users\":[]}");
        // Marks every existing conversation read so the single message received later makes the
        // count exactly 1.
        for (TIMConversation c : TIMManager.getInstance().getConversationList()) {
            c.setReadMessage();
        }
        MainActivity a = open(1001, 1);
        tab(a, 1).performClick();
        ViewGroup growth = (ViewGroup) a.findViewById(R.id.growth_layout);
        ViewGroup apps = (ViewGroup) a.findViewById(R.id.apps_view_grid);
        // Waits until growth, the apps grid and the class count are loaded; the count of 2 matches
        // the two groups in the /contact/list answer.
        waitFor(() -> "320".equals(text(growth.getChildAt(2))) && apps.getChildCount() > 0
                && "2".equals(text(((ViewGroup) a.findViewById(R.id.my_class_rela)).getChildAt(3))));
        assertEquals("用户1001 骨干教师 成就", text(a.findViewById(R.id.username_textview)) + " "
                + text(growth.getChildAt(0)) + " " + text(growth.getChildAt(1)));

        // One incoming C2C message from u9 raises the unread badge to 1.
        TIMManager.getInstance().receiveMessage(TIMConversationType.C2C, "u9", new TIMMessage());
        waitFor(() -> a.findViewById(R.id.linear_layout_item_unread_num) != null);
        assertEquals("1", text(a.findViewById(R.id.linear_layout_item_unread_num)));

        // The first app URL gains ?userid=1001, while the second, which already has a query, opens
        // unchanged.
        ViewGroup appRow = (ViewGroup) apps.getChildAt(0);
        appRow.getChildAt(0).performClick();
        assertEquals("http://h/a?userid=1001", started(a, -1).getStringExtra(WebActivity.URL_KEY));
        appRow.getChildAt(1).performClick();
        assertEquals("http://h/b?f=1", started(a, -1).getStringExtra(WebActivity.URL_KEY));

        a.findViewById(R.id.mine_person_set_rela).performClick();
        Intent person = started(a, -1);
        assertEquals(PersonInfoActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("me", person.getStringExtra("who"));
        a.findViewById(R.id.growth_layout).performClick();
        assertTrue(started(a, -1).getStringExtra(WebActivity.URL_KEY).endsWith("/growth/index.html#/detailSelf/1001/1"));
        a.findViewById(R.id.header_imageview).performClick();
        // The avatar crop screen is started for a result with request code 200.
        Intent crop = started(a, 200);
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // Feeding back a crop result with a url extra makes that URL the stored account's avatar.
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("url", "http://h/me.png"));
        assertEquals("http://h/me.png", ManagerFactory.managerFactory().accountManager().getAccount().getUser().getAvatar());
        // rows and screens are parallel arrays: clicking rows[i] must start screens[i].
        int[] rows = {R.id.mine_message_rela, R.id.my_class_rela, R.id.mine_setting_rela};
        Class<?>[] screens = {MyMessageActivity.class, ClassesActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            a.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), screen(a));
        }

        // Idling 300 ms of looper time lets the delayed profile tip popup appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("点击这里查看或编辑个人资料", text(tip.getContentView()));
        tip.dismiss();
        // After the tip is dismissed, reopening and idling again must create no new popup, so the
        // tip shows only once.
        open(0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertSame(tip, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
