/*
 * Drives WebActivity under Robolectric and checks what the page shell does around its Cordova web
 * view. It covers the URL actually loaded, how the header, progress bar and failed-page view react
 * to the shadow WebView's client callbacks, back-key handling, the intents H5Router starts, and
 * the Account, Study and App plugins called through wv.exec. open builds an activity and caches
 * its root layout and web view in fields the checks then read, so every test calls open before
 * touching root or wv. services empties the queue of started services so that later assertions see
 * only what a plugin call starts.
 */
package com.milevex.rencai;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syrarel.account.pay.PayPrepareActivity;
import com.syrarel.cordova.WebActivity;
import com.syrarel.cordova.listener.AppListener;
import com.syrarel.core.service.CoreService;
import com.syrarel.umooc.H5Router;
import com.syrarel.umooc.LEIApplication;
import com.syrarel.umooc.course.activity.MyCourseDetailActivity;
import com.syrarel.umooc.manager.AccountManager;
import com.syrarel.umooc.manager.ManagerFactory;
import com.syrarel.umooc.service.AppService;
import com.syrarel.umooc.service.SyncService;
import com.syrarel.umooc.util.WebURLConstans;

import org.apache.cordova.CordovaWebView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web container, the H5 routes and the Cordova plugins. */
public class WebTest extends AppTest {

    /**
     * First child of the activity's content frame; its child 0 is the view a failed page shows,
     * and child 2 is the web view while it is attached.
     */
    private ViewGroup root;
    private CordovaWebView wv;

    /**
     * Overwrites root and wv on each call, so after a second open the fields point at the newer
     * activity only; setup() runs create, start and resume, so the first URL is already loaded
     * when this returns.
     */
    private ActivityController<WebActivity> open(Intent intent) {
        ActivityController<WebActivity> c = Robolectric.buildActivity(WebActivity.class, intent).setup();
        root = (ViewGroup) ((ViewGroup) c.get().findViewById(android.R.id.content)).getChildAt(0);
        // Index 2 is where the layout holds the web view; a test checks that a refresh puts it
        // back at this same index.
        wv = (CordovaWebView) root.getChildAt(2);
        return c;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Drains the services started so far, for example by the application or the activity opening,
     * so getNextStartedService afterwards returns only what the following calls start.
     */
    private static ShadowApplication services() {
        ShadowApplication sa = shadowOf(app());
        // Each call removes one intent, so the empty body is enough to empty the queue.
        while (sa.getNextStartedService() != null) {
        }
        return sa;
    }

    /**
     * Only a key-down event is sent, which is all the checks below rely on.
     */
    private static void back(WebActivity a) {
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** URL mending, title, progress line, failed page and refresh, back through history. */
    @Test
    public void webPageTitleProgressFailureAndBack() {
        WebActivity a = open(WebActivity.intentWeb(app(), "umoocs://h/p", false)).get();
        ShadowWebView s = shadowOf(wv);
        assertEquals("https://h/p", s.getLastLoadedUrl());
        s.getWebViewClient().onPageFinished(wv, "https://h/p");
        assertEquals(View.GONE, root.getChildAt(0).getVisibility());
        // A title of 找不到网页 marks the page as not found, so the next onPageFinished shows child 0
        // where a normal finish hid it.
        s.getWebChromeClient().onReceivedTitle(wv, "找不到网页");
        s.getWebViewClient().onPageFinished(wv, "https://h/p");
        assertEquals(View.VISIBLE, root.getChildAt(0).getVisibility());
        assertTrue(a.findViewById(R.id.refresh_page_button) != null);

        a = open(WebActivity.intentWeb(app(), "www.x.cn/a", true)).get();
        s = shadowOf(wv);
        assertEquals("http://www.x.cn/a", s.getLastLoadedUrl());
        s.getWebChromeClient().onReceivedTitle(wv, "课程");
        assertEquals("课程", ((TextView) a.findViewById(R.id.generic_header_title)).getText().toString());
        ProgressBar progress = (ProgressBar) a.findViewById(R.id.web_progress);
        s.getWebChromeClient().onProgressChanged(wv, 40);
        assertEquals(40, progress.getProgress());
        s.getWebViewClient().onPageFinished(wv, "http://www.x.cn/a");
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(wv, root.getChildAt(2));
        // A new page start shows the progress bar again after the finish hid it.
        s.getWebViewClient().onPageStarted(wv, "http://www.x.cn/b", null);
        assertEquals(View.VISIBLE, progress.getVisibility());

        // The error code -2 is WebViewClient.ERROR_HOST_LOOKUP; the error detaches the web view,
        // and the refresh button re-attaches it at index 2 and reloads exactly once.
        s.getWebViewClient().onReceivedError(wv, -2, "offline", "http://www.x.cn/b");
        assertNull(wv.getParent());
        a.findViewById(R.id.refresh_page_button).performClick();
        assertEquals(wv, root.getChildAt(2));
        assertEquals(1, s.getReloadInvocations());

        // With two history entries the first back goes back inside the web view instead of
        // closing; with nothing left to go back to, the second back finishes the activity.
        s.pushEntryToHistory("http://www.x.cn/a");
        s.pushEntryToHistory("http://www.x.cn/b");
        back(a);
        assertEquals(1, s.getGoBackInvocations());
        assertFalse(a.isFinishing());
        back(a);
        assertTrue(a.isFinishing());
    }

    /** The bundled page that url opens (hash route dropped), read from the app's assets. */
    private static String assetPage(String url) throws IOException {
        // Strips ASSET_BASE_PATH and the slash after it, then everything from #. For example,
        // ASSET_BASE_PATH + "/activity/index.html#/vote/voteDetail/7/3/1" gives
        // activity/index.html, which is read from the assets root.
        String page = url.substring(WebActivity.ASSET_BASE_PATH.length() + 1).split("#")[0];
        try (InputStream in = app().getAssets().open(page)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Every route opens its bundled asset page with neither header nor back key. */
    @Test
    public void h5RoutesOpenAssetPagesWithoutBackButton() throws IOException {
        // Each H5Router call below starts one WebActivity intent from this plain activity.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        H5Router.login(from);
        H5Router.publicAttendance(from, 7);
        H5Router.detailInterlocution(from, 7, -1, 1);
        H5Router.voteDetail(from, 7, 3, 1);
        H5Router.main(from);
        String base = WebActivity.ASSET_BASE_PATH + "/activity/index.html#/";
        Intent i = null;
        // The URLs are listed in reverse order of the calls above, newest first, which is the
        // order getNextStartedActivity hands them back. The interlocution route adds a trailing 2
        // that is not among its arguments.
        for (String url : new String[]{WebActivity.ASSET_BASE_PATH + "/app/html/course.html",
                base + "vote/voteDetail/7/3/1", base + "interlocution/questionDetail/7/-1/1/2", base + "attendance/choseClass/7",
                WebActivity.ASSET_BASE_PATH + "/app/html/login.html"}) {
            i = shadowOf(from).getNextStartedActivity();
            assertEquals(url, i.getStringExtra(WebActivity.URL_KEY));
            assertTrue(url, assetPage(url).contains("<h1>"));
            // Both extras default to true here, so this fails if either extra is missing as well
            // as if either is true.
            assertFalse(i.getBooleanExtra(WebActivity.BACK_BUTTON, true) || i.getBooleanExtra(WebActivity.SHOW_HEADER, true));
        }
        // The growth page is not routed above but must still be bundled.
        assertTrue(assetPage(WebActivity.ASSET_BASE_PATH + "/growth/index.html").contains("<h1>"));
        // i is the last intent taken, the login page; on it the back key neither finishes the
        // activity nor changes the loaded URL.
        WebActivity a = open(i).get();
        back(a);
        assertFalse(a.isFinishing());
        assertEquals(i.getStringExtra(WebActivity.URL_KEY), shadowOf(wv).getLastLoadedUrl());
    }

    /** The page's account is stored with its folder, update check and bookmark sync; logout resets. */
    @Test
    public void accountPluginStoresAccountAndLogoutResets() {
        open(WebActivity.intentAsset(app(), "/app/html/login.html", false));
        ShadowApplication sa = services();
        AccountManager accounts = ManagerFactory.managerFactory().accountManager();
        // Starts with no account stored, so the account call below is the first one.
        accounts.performReset();
        assertEquals("true", wv.exec("Account", "account", "c1", "[{\"loginName\":\"web1\",\"userId\":31,\"token\":\"tk\"}]"));
        assertEquals(31, accounts.getAccount().getUserID());
        assertEquals("tk", accounts.getAccount().getToken());
        // Storing the account moves the cache folder to one named with the login name and creates
        // it.
        assertTrue(LEIApplication.mCacheDir.getPath().contains("web1") && LEIApplication.mCacheDir.exists());
        // The update check is started first and the SyncService "get" sync second; swapping their
        // order fails these two assertions.
        assertEquals(CoreService.checkUpdateIntent().getAction(), sa.getNextStartedService().getAction());
        Intent sync = sa.getNextStartedService();
        assertEquals(SyncService.class.getName() + " get", sync.getComponent().getClassName() + " " + sync.getAction());
        // The result reaches the page as a loaded JavaScript URL calling callbackFromNative with
        // the callback id c1 and true.
        assertTrue(shadowOf(wv).getLastLoadedUrl().contains("callbackFromNative(\"c1\",true"));

        // While an account is stored, a second account call neither replaces it nor starts any
        // service.
        wv.exec("Account", "account", "c2", "[{\"loginName\":\"web2\"}]");
        assertEquals("web1", accounts.getAccount().getLoginName());
        assertNull(sa.getNextStartedService());
        wv.exec("Account", "logout", "c3", "[]");
        assertNull(accounts.getAccount());
    }

    /** Study opens the course, pay the payment screen, umEvents records; bad arguments fail. */
    @Test
    public void studyPluginOpensCourseAndPaymentAndRecords() {
        WebActivity a = open(WebActivity.intentAsset(app(), "/app/html/course.html", false)).get();
        ShadowApplication sa = services();
        // Numeric JSON values arrive as string extras, here "5" and "2".
        wv.exec("Study", "study", "c", "[{\"courseId\":5,\"classId\":2,\"courseName\":\"英语\"}]");
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(MyCourseDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("5 2 英语", i.getStringExtra("courseId") + " " + i.getStringExtra("classId") + " " + i.getStringExtra("courseName"));
        // The price 12.5 is likewise passed on as the string "12.5".
        wv.exec("Study", "pay", "c", "[{\"orderId\":\"o9\",\"totalPrice\":12.5}]");
        i = shadowOf(a).getNextStartedActivity();
        assertEquals(PayPrepareActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("o9 12.5", i.getStringExtra("orderId") + " " + i.getStringExtra("totalPrice"));
        // umEvents starts AppService with a serializable map whose "action" entry is the event
        // key.
        wv.exec("Study", "umEvents", "c", "[{\"key\":\"SHARE\"}]");
        i = sa.getNextStartedService();
        assertEquals(AppService.class.getName(), i.getComponent().getClassName());
        assertEquals("SHARE", ((Map<?, ?>) i.getSerializableExtra("map")).get("action"));
        // An empty argument array makes the call answer "false" and start nothing.
        assertEquals("false", wv.exec("Study", "study", "c", "[]"));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** The page's callback URL is where the back button goes; closing CREAT_CLASS tells the classes. */
    @Test
    public void appPluginSetsBackButtonTarget() {
        // callbackUrl is static, so it is cleared first to keep a value left by another test from
        // changing the result.
        AppListener.callbackUrl = null;
        ActivityController<WebActivity> c = open(WebActivity.intentWeb(app(), WebURLConstans.CREAT_CLASS, true));
        assertEquals("true", wv.exec("App", "callbackUrl", "c", "[{\"url\":\"http://h/home\"}]"));
        View button = c.get().findViewById(R.id.generic_header_back_button);
        // With a callback URL set, the header back button loads it, clears the history and clears
        // the static URL; the second click, with none set, finishes the activity.
        button.performClick();
        assertEquals("http://h/home", shadowOf(wv).getLastLoadedUrl());
        assertTrue(shadowOf(wv).wasClearHistoryCalled());
        assertNull(AppListener.callbackUrl);
        button.performClick();
        assertTrue(c.get().isFinishing());
        // Destroying an activity opened on CREAT_CLASS sends the classes_changed broadcast.
        c.destroy();
        assertTrue(shadowOf(app()).getBroadcastIntents().stream().anyMatch(b -> "classes_changed".equals(b.getAction())));
    }
}
