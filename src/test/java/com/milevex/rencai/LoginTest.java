/*
 * Exercises LoginActivity against the mock backend's /user/login path. Typed credentials go out as
 * query parameters. A success with USER stores the account and finishes the screen, while a
 * refusal or an unanswered path shows the reason in an AlertDialog. Forgot password opens
 * WebActivity for a result, and the login name and password in that result start a new login.
 */
package com.milevex.rencai;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.syrarel.cordova.WebActivity;
import com.syrarel.umooc.activity.LoginActivity;
import com.syrarel.umooc.activity.MainActivity;
import com.syrarel.umooc.activity.RegisterActivity;
import com.syrarel.umooc.manager.ManagerFactory;
import com.syrarel.umooc.util.WebURLConstans;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, forgot password, register. */
public class LoginTest extends AppTest {

    /**
     * A login result for user 7, which answer wraps in the code 1 envelope.
     */
    private static final String USER = "{\"userId\":7,\"loginName\":\"stu\",\"token\":\"t7\","
            + "\"user\":{\"name\":\"李同学\",\"role\":9,\"sex\":1,\"avatar\":\"\"}}";

    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(LoginActivity activity, String name, String password) {
        ((EditText) activity.findViewById(R.id.loginname)).setText(name);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.login).performClick();
    }

    /**
     * Returns null when the latest dialog is not an AlertDialog, so the waits below keep polling
     * until the expected message appears.
     */
    private String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog ? String.valueOf(shadowOf((AlertDialog) dialog).getMessage()) : null;
    }

    @Test
    public void goodLoginOpensMainScreenAndKeepsTheName() throws Exception {
        answer("/user/login", USER);
        LoginActivity activity = open();
        type(activity, "stu", "pass123");
        waitFor(() -> shadowOf(activity).getNextStartedActivity() != null || activity.isFinishing());
        assertTrue(activity.isFinishing());
        // The query starts with the login name and then the password; everything from the
        // deviceToken parameter on is dropped before comparing.
        assertEquals("loginName=stu&password=pass123",
                SERVER.takeRequest().getRequestUrl().query().replaceAll("&deviceToken.*", ""));
        assertEquals("pass123", ManagerFactory.managerFactory().accountManager().getAccount().getPassword());

        // After performReset a new login screen still fills in the last login name.
        ManagerFactory.managerFactory().accountManager().performReset();
        assertEquals("stu", ((TextView) open().findViewById(R.id.loginname)).getText().toString());
    }

    @Test
    public void failedLoginsShowWhy() {
        LoginActivity activity = open();
        type(activity, "", "pass123");
        assertEquals(activity.getString(R.string.hint_input_username_pwd), dialogText());

        refuse("/user/login", "用户名或密码错误");
        type(activity, "stu", "wrong");
        waitFor(() -> "用户名或密码错误".equals(dialogText()));

        // With no answers left the server returns 404, which the screen must report as a network
        // error.
        ANSWERS.clear();
        type(activity, "stu", "pass123");
        waitFor(() -> activity.getString(R.string.networkerror).equals(dialogText()));
    }

    @Test
    public void forgotPasswordAndRegister() {
        LoginActivity activity = open();
        activity.findViewById(R.id.register_button).performClick();
        assertEquals(RegisterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.forgetPassword(null);
        Intent web = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(WebURLConstans.FORGETPWD, web.getStringExtra("weburl"));

        answer("/user/login", USER);
        // Result code 10 with loginname and password extras makes the screen log in with the new
        // password, and that password is then stored in the account.
        shadowOf(activity).receiveResult(web, 10,
                new Intent().putExtra("loginname", "stu").putExtra("password", "new123"));
        waitFor(activity::isFinishing);
        assertEquals("new123", ManagerFactory.managerFactory().accountManager().getAccount().getPassword());
    }
}
