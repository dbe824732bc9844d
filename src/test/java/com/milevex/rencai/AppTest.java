package com.milevex.rencai;

import android.os.Looper;

import com.syrarel.core.Session;
import com.syrarel.table.UserInfo;
import com.syrarel.umooc.manager.ManagerFactory;
import com.syrarel.umooc.model.Account;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: Robolectric boots LEIApplication from the manifest, and a MockWebServer is
 * the backend (the backend.host setting points the app at it before any app class reads it).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Answers by path (without query); a path with no answer gets HTTP 404. */
    protected static final Map<String, MockResponse> ANSWERS = new ConcurrentHashMap<>();
    protected static final MockWebServer SERVER = new MockWebServer();

    static {
        SERVER.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse answer = ANSWERS.get(request.getRequestUrl().encodedPath());
                return answer != null ? answer : new MockResponse().setResponseCode(404);
            }
        });
        try {
            SERVER.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("backend.host", "http://127.0.0.1:" + SERVER.getPort());
    }

    @Before
    public void resetBackend() throws InterruptedException {
        ANSWERS.clear();
        while (SERVER.takeRequest(0, java.util.concurrent.TimeUnit.MILLISECONDS) != null) {
        }
        Session.session().clean();
    }

    /** Answers path with {"code":1,"message":"","result":<resultJson>}. */
    protected static void answer(String path, String resultJson) {
        ANSWERS.put(path, new MockResponse().setBody("{\"code\":1,\"message\":\"\",\"result\":" + resultJson + "}"));
    }

    /** Answers path with a refusal carrying message. */
    protected static void refuse(String path, String message) {
        ANSWERS.put(path, new MockResponse().setBody("{\"code\":0,\"message\":\"" + message + "\",\"result\":null}"));
    }

    /** Runs the main looper until condition holds (requests answer on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Logs a user in the way a finished login leaves it: the account stored. */
    protected static Account loginAs(int userId, String loginName, int role) {
        Account account = new Account();
        account.setUserID(userId);
        account.setLoginName(loginName);
        account.setPassword("secret1");
        account.setToken("token-" + userId);
        UserInfo user = new UserInfo();
        user.setName("用户" + userId);
        user.setRole(role);
        user.setSex(1);
        user.setAvatar("");
        account.setUser(user);
        ManagerFactory.managerFactory().accountManager().storageAccount(account);
        return account;
    }
}
