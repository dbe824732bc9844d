/*
 * Robolectric tests drive SettingActivity, ChangePwdActivity, SettingNotifyActivity and
 * AboutActivity. They check which screens the rows start, what is stored after a toggle and which
 * messages appear. Update checks and logout hand work to CoreService as start intents;
 * runCoreService finds the next such intent and runs the service by hand, since Robolectric does
 * not start services on its own. Started activities are read in order with next, so a test reads
 * one intent after each click that starts a screen.
 */
package com.milevex.rencai;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.applib.model.DefaultHXSDKModel;
import com.syrarel.core.service.CoreService;
import com.syrarel.cordova.WebActivity;
import com.syrarel.umooc.activity.AboutActivity;
import com.syrarel.umooc.activity.ChangePwdActivity;
import com.syrarel.umooc.activity.DownloadsClearActivity;
import com.syrarel.umooc.activity.FeedbackActivity;
import com.syrarel.umooc.activity.LoginActivity;
import com.syrarel.umooc.activity.SettingActivity;
import com.syrarel.umooc.activity.SettingNotifyActivity;
import com.syrarel.umooc.manager.ManagerFactory;
import com.syrarel.umooc.message.utils.CommonUtils;
import com.syrarel.umooc.util.WebURLConstans;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

/** Settings, password change, notification settings, about. */
public class SettingsTest extends AppTest {

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static Intent next() {
        // Reads from the application shadow, so activities started by any screen are seen; each
        // call pops one intent.
        return shadowOf(getApplication()).getNextStartedActivity();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The latest message shown inside the screen (BaseActivity.showMsg). */
    private static String shown(Activity a) {
        // The newest message is taken to be the last child added to the content frame.
        ViewGroup content = a.findViewById(android.R.id.content);
        return text(content.getChildAt(content.getChildCount() - 1));
    }

    /** Runs the next CoreService request as the platform would. */
    private static void runCoreService() {
        Intent i;
        // Skips other started services until a CoreService intent turns up; one must be queued, or
        // i becomes null and the loop fails.
        do {
            i = shadowOf(getApplication()).getNextStartedService();
        } while (!CoreService.class.getName().equals(i.getComponent().getClassName()));
        // startCommand(0, 1) delivers the intent with flags 0 and start id 1.
        Robolectric.buildService(CoreService.class, i).create().startCommand(0, 1);
    }

    @Test
    public void settingsKeepWifiOpenRowsCheckUpdateAndLogOut() {
        loginAs(2001, "student", 9);
        SettingActivity a = open(SettingActivity.class);
        a.findViewById(R.id.toggle_download_wifi).performClick();
        // A fresh SettingActivity reads the toggle as unchecked, so the wifi choice was stored,
        // not only shown.
        assertFalse(((ToggleButton) open(SettingActivity.class).findViewById(R.id.toggle_download_wifi)).isChecked());
        int[] rows = {R.id.pwd_change, R.id.clean_course, R.id.message_remind, R.id.about_us};
        Class<?>[] screens = {ChangePwdActivity.class, DownloadsClearActivity.class,
                SettingNotifyActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            a.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }

        View remind = a.findViewById(R.id.message_remind);
        ViewGroup list = (ViewGroup) remind.getParent();
        // The update row is found as the sibling right after message_remind in the same parent.
        View update = list.getChildAt(list.indexOfChild(remind) + 1);
        // versionCode 2 leads to a new-version toast naming 1.1.0; the later answer with
        // versionCode 1 leads to the latest-version toast.
        answer("/app/version", "{\"versionCode\":2,\"versionName\":\"1.1.0\",\"url\":\"u\"}");
        update.performClick();
        runCoreService();
        waitFor(() -> a.getString(R.string.core_update_new_version_format, "1.1.0").equals(toast()));
        answer("/app/version", "{\"versionCode\":1}");
        update.performClick();
        runCoreService();
        waitFor(() -> a.getString(R.string.core_update_latest).equals(toast()));

        // Logout asks for confirmation in the static CommonUtils.dialog; confirming closes it, and
        // after CoreService runs the account is gone, the screen finishes and LoginActivity
        // starts.
        a.findViewById(R.id.quit).performClick();
        assertEquals(a.getString(R.string.dialog_ask_logout), text(CommonUtils.dialog.findViewById(R.id.forward_name)));
        CommonUtils.dialog.findViewById(R.id.forward_confirm).performClick();
        assertFalse(CommonUtils.dialog.isShowing());
        runCoreService();
        assertNull(ManagerFactory.managerFactory().accountManager().getAccount());
        assertTrue(a.isFinishing());
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void passwordRulesThenChangeOnServer() throws Exception {
        loginAs(2001, "student", 9);
        ChangePwdActivity a = open(ChangePwdActivity.class);
        EditText old = a.findViewById(R.id.oldpass);
        EditText pwd = a.findViewById(R.id.newpass);
        EditText two = a.findViewById(R.id.twopass);
        TextView tip = a.findViewById(R.id.tishi1);
        View ok = a.findViewById(R.id.confirm1);
        // The checks run in order: old password empty, old password wrong, new password empty,
        // then new password too short; secret1 is accepted as the old password.
        ok.performClick();
        assertEquals(a.getString(R.string.warning_old_pwd_null), shown(a));
        old.setText("wrong1");
        ok.performClick();
        assertEquals(a.getString(R.string.warning_old_pwd_input_error), shown(a));
        old.setText("secret1");
        ok.performClick();
        assertEquals(a.getString(R.string.warning_new_pwd_null), text(tip));
        // Five characters are too short, and the warning appears in tishi1.
        pwd.setText("abc12");
        ok.performClick();
        assertEquals(a.getString(R.string.warning_pwd_length), text(tip));
        assertEquals(View.VISIBLE, tip.getVisibility());
        // Seventeen characters are cut to the first 16 as they are set, with a toast, and the
        // tishi1 tip hides.
        pwd.setText("abcdefghijklmnopq");
        assertEquals("abcdefghijklmnop", pwd.getText().toString());
        assertEquals(a.getString(R.string.warning_pwd_length_out_16), toast());
        assertEquals(View.GONE, tip.getVisibility());
        // A 15-character confirmation differs from the 16 kept, so tishi2 shows.
        two.setText("abcdefghijklmno");
        ok.performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tishi2).getVisibility());

        two.setText("abcdefghijklmnopq");
        // With this confirmation the request goes out; a refusal gives the failure toast and the
        // screen stays.
        refuse("/user/updatePwd", "x");
        ok.performClick();
        waitFor(() -> a.getString(R.string.hint_pwd_modify_fail).equals(toast()));
        assertFalse(a.isFinishing());
        // A JSON null body counts as success, so the screen finishes.
        answer("/user/updatePwd", "null");
        ok.performClick();
        waitFor(a::isFinishing);
        assertEquals(a.getString(R.string.hint_pwd_modify_success), toast());
        // takeRequest returns the first recorded request, the refused one; both carry the same
        // query with the 16-character new password.
        assertEquals("userId=2001&oldPwd=secret1&newPwd=abcdefghijklmnop", SERVER.takeRequest().getRequestUrl().query());
        // A successful change also updates the stored account's password.
        assertEquals("abcdefghijklmnop", ManagerFactory.managerFactory().accountManager().getAccount().getPassword());
    }

    @Test
    public void notificationSwitchesKeptAndRowsFollowNotification() {
        // The model is read directly to see what the switches store.
        DefaultHXSDKModel model = DefaultHXSDKModel.getSingle(getApplication());
        SettingNotifyActivity a = open(SettingNotifyActivity.class);
        // Sound is turned off first, then notification; with notification off, the sound row is
        // hidden.
        a.findViewById(R.id.rl_switch_sound).performClick();
        a.findViewById(R.id.rl_switch_notification).performClick();
        assertFalse(model.getSettingMsgSound());
        assertFalse(model.getSettingMsgNotification());
        assertEquals(View.GONE, a.findViewById(R.id.rl_switch_sound).getVisibility());

        // A new screen shows the stored values: both toggles unchecked and the vibrate row hidden.
        SettingNotifyActivity b = open(SettingNotifyActivity.class);
        assertFalse(((ToggleButton) b.findViewById(R.id.notification_toggleButton)).isChecked());
        assertFalse(((ToggleButton) b.findViewById(R.id.sound_toggleButton)).isChecked());
        assertEquals(View.GONE, b.findViewById(R.id.rl_switch_vibrate).getVisibility());
        // Turning notification back on shows the sound and vibrate rows again; one click on
        // vibrate then stores it as off.
        b.findViewById(R.id.rl_switch_notification).performClick();
        assertTrue(model.getSettingMsgNotification());
        assertEquals(View.VISIBLE, b.findViewById(R.id.rl_switch_sound).getVisibility());
        assertEquals(View.VISIBLE, b.findViewById(R.id.rl_switch_vibrate).getVisibility());
        b.findViewById(R.id.rl_switch_vibrate).performClick();
        assertFalse(model.getSettingMsgVibrate());
    }

    @Test
    public void aboutShowsVersionAndOpensPagesAndFeedback() {
        AboutActivity a = open(AboutActivity.class);
        assertEquals("1.0", text(a.findViewById(R.id.version_textview)));
        // The root layout's last four children are three web-page rows followed by the feedback
        // row, so they are found by counting from the end.
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        int first = root.getChildCount() - 4;
        String[] urls = {WebURLConstans.FEATURE_CONTENT, "http://help.example/?p=2541", "http://help.example/?p=2587"};
        for (int i = 0; i < urls.length; i++) {
            root.getChildAt(first + i).performClick();
            Intent web = next();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            // Each page opens in WebActivity with its URL under the weburl extra.
            assertEquals(urls[i], web.getStringExtra("weburl"));
        }
        root.getChildAt(first + 3).performClick();
        Intent feedback = next();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        // Feedback is opened with the about extra set to "1".
        assertEquals("1", feedback.getStringExtra("about"));
    }
}
