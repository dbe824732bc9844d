/*
 * Checks what LEIApplication does at start and the helpers it offers, always on the single
 * instance Robolectric boots for the test. Each test calls a helper and reads the effect back
 * through Android services or Robolectric shadows: the SQLite master table, shared preferences,
 * the connectivity and clipboard services, the external storage state and the started activities.
 * Per-user preferences depend on loginAs from the base class. Several results land in static
 * fields (LEIApplication's directories, CommonUtils.dialog), so they are read right after the call
 * that sets them.
 */
package com.milevex.rencai;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.State;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivatro.chatlib.business.InitBusiness;
import com.syrarel.cordova.WebActivity;
import com.syrarel.table.Classes;
import com.syrarel.umooc.LEIApplication;
import com.syrarel.umooc.UnCeHandler;
import com.syrarel.umooc.contact.model.ContactModel;
import com.syrarel.umooc.message.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The app start and LEIApplication's helpers. */
public class AppStartTest extends AppTest {

    /**
     * The application object built from the manifest; the tests call its methods directly instead
     * of going through an activity.
     */
    private final LEIApplication app = (LEIApplication) RuntimeEnvironment.getApplication();

    /**
     * Joins every name in sqlite_master, each followed by a space, so a regular expression can
     * check which tables exist and in what order; openOrCreateDatabase creates an empty file when
     * it has been deleted.
     */
    private String tables() {
        String names = "";
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("xUtils.db"), null);
             Cursor c = db.rawQuery("SELECT name FROM sqlite_master", null)) {
            while (c.moveToNext()) {
                names += c.getString(0) + " ";
            }
        }
        return names;
    }

    /**
     * Start-up must register the instance, the crash handler, the chat library context and the
     * contact proxy, and set the "init" preference.
     */
    @Test
    public void firstStartSetsUpOnce() {
        assertSame(app, LEIApplication.getInstance());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof UnCeHandler);
        assertSame(app, InitBusiness.mContext);
        assertSame(ContactModel.getContactModel(), InitBusiness.contactProxy);
        assertEquals(1, LEIApplication.DBVERSION);
        assertTrue(app.getSharedPreferences("db", 0).getBoolean("init", false));
        assertTrue(app.getDatabasePath("test").getParentFile().isDirectory());
        // Both download tables must exist, with the course page table listed before the plain
        // download table.
        assertTrue(tables().matches(".*_db_CoursePageDownloadModel .*_db_DownloadModel .*"));

        // A second onCreate after the file is deleted finds the "init" flag already set, so no
        // download table may be created again.
        app.deleteDatabase("xUtils.db");
        app.onCreate();
        assertFalse(tables().contains("Download"));
    }

    /**
     * Four classes over three years give three maps of one key each, from the latest year down,
     * keyed by the year as an Integer. The two classes that share the oldest year keep their input
     * order, index 0 before index 2.
     */
    @Test
    public void classesGroupedByYearNewestFirst() {
        ArrayList<Classes> classes = new ArrayList<>();
        for (String year : new String[]{"2016", "2018", "2016", "2017"}) {
            // Gson fills only the year string, so the grouping can depend on nothing else in
            // Classes.
            classes.add(new Gson().fromJson("{\"year\":\"" + year + "\"}", Classes.class));
        }
        app.setYearClassesMap(classes);
        ArrayList<HashMap<Integer, ArrayList<Classes>>> g = app.getYearClassesMap();
        assertEquals(3, g.size());
        assertEquals(Arrays.asList(classes.get(1)), g.get(0).get(2018));
        assertEquals(Arrays.asList(classes.get(3)), g.get(1).get(2017));
        assertEquals(Arrays.asList(classes.get(0), classes.get(2)), g.get(2).get(2016));
    }

    @Test
    public void networkState() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Column 0 is the wifi state, column 1 the mobile state and column 2 the expected code: 1
        // means wifi is connected (it wins even when mobile is connected too), 2 means only mobile
        // is connected, 11 means wifi is connecting, 12 means mobile is connecting, and -1 means
        // neither is connected.
        Object[][] cases = {{State.CONNECTED, State.CONNECTED, 1}, {State.DISCONNECTED, State.CONNECTED, 2},
                {State.CONNECTING, State.DISCONNECTED, 11}, {State.DISCONNECTED, State.CONNECTING, 12},
                {State.DISCONNECTED, null, -1}};
        for (Object[] c : cases) {
            for (int type = 0; type < 2; type++) {
                // c[1 - type] sends column 1 to type 0 (mobile) and column 0 to type 1 (wifi); a
                // null entry leaves that type with no info at all.
                shadowOf(cm).setNetworkInfo(type, c[1 - type] == null ? null
                        : ShadowNetworkInfo.newInstance(null, type, 0, true, (State) c[1 - type]));
            }
            assertEquals(c[2], app.checkNetworkInfo());
            // Only codes 1 and 2 count as an available network; the connecting codes 11 and 12 do
            // not.
            assertEquals(Arrays.asList(1, 2).contains(c[2]), app.isAvailableNetwork());
        }
    }

    /**
     * getSharePref adds "_" and the logged-in user id to the name, so user 42 writes settings_42
     * and user 43 reads an empty file of its own. getSharePrefNoUser does not see user 42's key
     * either.
     */
    @Test
    public void preferencesPerUser() {
        loginAs(42, "t42", 1);
        app.getSharePref("settings").edit().putString("k", "a").commit();
        assertEquals("a", app.getSharedPreferences("settings_42", 0).getString("k", null));
        loginAs(43, "t43", 1);
        assertNull(app.getSharePref("settings").getString("k", null));
        assertNull(app.getSharePrefNoUser("settings").getString("k", null));
    }

    @Test
    public void userFolder() {
        // These statics keep their values from earlier calls, so they are cleared to make the null
        // check below meaningful.
        LEIApplication.appBaseDir = null;
        LEIApplication.mCacheDir = null;
        // A blank user name must leave the cache directory unset.
        app.makeTskBaseDir(" ");
        assertNull(LEIApplication.mCacheDir);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app.makeTskBaseDir("stu");
        // With storage mounted, the user folder is syrarel/umoocstu/<name> on external storage,
        // and its cache subfolder is created on disk.
        File user = new File(Environment.getExternalStorageDirectory(), "syrarel/umoocstu/stu");
        assertEquals(user, LEIApplication.appBaseDir);
        assertEquals(new File(user, "cache"), LEIApplication.mCacheDir);
        assertTrue(LEIApplication.mCacheDir.isDirectory());
        assertEquals(user.getAbsolutePath(), app.getBaseDir());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        app.makeTskBaseDir("stu");
        // Once storage is removed, the cache moves to <name> under the app's internal cache
        // directory, and getBaseDir returns that internal directory itself.
        assertEquals(new File(app.getCacheDir(), "stu"), LEIApplication.mCacheDir);
        assertTrue(LEIApplication.mCacheDir.isDirectory());
        assertEquals(app.getCacheDir().toString(), app.getBaseDir());
    }

    @Test
    public void recordAccessDialogClipboardAndFinishing() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity last = Robolectric.buildActivity(Activity.class).setup().get();
        app.addActivity(first);
        app.addActivity(last);
        app.showRecordAccessDialog();
        assertTrue(CommonUtils.dialog.isShowing());
        assertEquals("录音失败", ((TextView) CommonUtils.dialog.findViewById(R.id.forward_name)).getText().toString());
        assertEquals(View.GONE, CommonUtils.dialog.findViewById(R.id.double_but).getVisibility());
        Spanned content = (Spanned) ((TextView) CommonUtils.dialog.findViewById(R.id.content)).getText();
        // Only the first clickable span is used; the text it covers must be exactly the link
        // phrase, not the whole message.
        ClickableSpan link = content.getSpans(0, content.length(), ClickableSpan.class)[0];
        assertEquals("如何打开权限", content.subSequence(content.getSpanStart(link), content.getSpanEnd(link)).toString());
        // Clicking the span closes the dialog and starts WebActivity with the help page passed
        // under URL_KEY.
        link.onClick(null);
        assertFalse(CommonUtils.dialog.isShowing());
        assertEquals("http://help.example/?p=2935",
                shadowOf(app).getNextStartedActivity().getStringExtra(WebActivity.URL_KEY));

        app.showRecordAccessDialog();
        CommonUtils.dialog.findViewById(R.id.ikonwn).performClick();
        assertFalse(CommonUtils.dialog.isShowing());

        app.copy("邀请码 X1");
        assertEquals("邀请码 X1", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());

        // finishProgram() finishes every recorded activity but keeps them in ctxs, in the order
        // they were added; finishProgram(null) then empties the list.
        app.finishProgram();
        assertTrue(first.isFinishing() && last.isFinishing());
        assertEquals(Arrays.asList(first, last), app.ctxs);
        app.finishProgram(null);
        assertTrue(app.ctxs.isEmpty());
    }
}
