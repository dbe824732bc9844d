/*
 * Drives chat notifications: a message handed to TIMManager.receiveMessage reaches PushUtil, which
 * posts a notification titled with the contact or group name, plays the default notification sound
 * and vibrates, each under DefaultHXSDKModel's settings. prepare has to run first. It loads
 * contacts for user 4301 from the mock backend, logs the IM library in as u1, and puts this test's
 * services into PushUtil's private fields by reflection; receive and ringing then reset and read
 * those same fields. The last test covers LoginBusiness on its own, without prepare: login retries
 * once a minute while offline.
 */
package com.milevex.rencai;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;

import com.applib.model.DefaultHXSDKModel;
import com.mivatro.chatlib.business.InitBusiness;
import com.mivatro.chatlib.business.LoginBusiness;
import com.syrarel.chat.view.ChatActivity;
import com.syrarel.core.modules.notification.PushUtil;
import com.syrarel.umooc.contact.ContactLoader;
import com.syrarel.umooc.contact.model.ContactModel;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Observer;

import static com.tencent.TIMConversationType.C2C;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat notifications and the IM login. */
public class ChatTest extends AppTest {

    /**
     * Taken from InitBusiness.mContext, so the services come from the same context the chat
     * library uses.
     */
    private Context app;
    private Vibrator vibrator;

    /** Contacts loaded, IM login as u1, a notification sound, PushUtil on this app's services. */
    private void prepare() throws Exception {
        app = InitBusiness.mContext;
        // Gives RingtoneManager a default notification URI from which PushUtil can build its
        // ringtone.
        RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_NOTIFICATION, Uri.parse("file:///ding.ogg"));
        // Every media source reports a 1000 ms duration with no preparation delay, which lets the
        // shadowed player prepare the ringtone so it can report that it is playing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        set("defaultHXSDKModel", DefaultHXSDKModel.getSingle(app));
        set("audioManager", audio);
        set("vibrator", vibrator);
        // One group and one user whose names become the notification titles in the first test.
        answer("/contact/list", "{\"groups\":[{\"identify\":\"g1\",\"name\":\"一班\"}],"
                + "\"users\":[{\"identify\":\"u2\",\"name\":\"王老师\"}]}");
        loginAs(4301, "u1", 9);
        // Clearing the model first means the wait below passes only after this load has stored
        // user 4301.
        ContactModel.getContactModel().clear();
        ContactLoader.getLoader(app);
        waitFor(() -> ContactModel.getContactModel().getUserId() == 4301);
        // Logs the IM library in as u1, so a message whose sender is u1 counts as the user's own.
        LoginBusiness.getInstance().login("sig", "u1");
    }

    /**
     * Reflection reaches PushUtil's private fields, so the test can swap in its own services and
     * read back the ringtone PushUtil created.
     */
    private static Field field(String name) throws Exception {
        Field f = PushUtil.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static void set(String name, Object value) throws Exception {
        field(name).set(PushUtil.getInstance(), value);
    }

    private static TIMElem text(String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        return elem;
    }

    /** Delivers a message; returns the notification's "title:text", or null when none is posted. */
    private String receive(TIMConversationType type, String peer, String sender, TIMElem elem) throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications, vibration and the stored ringtone are all cleared first, so the result
        // and ringing() reflect only this message.
        manager.cancelAll();
        vibrator.cancel();
        set("ringtone", null);
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        message.setSender(sender);
        TIMManager.getInstance().receiveMessage(type, peer, message);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        // Only the first posted notification is read; its title and text are joined with a colon
        // so one string can be compared.
        return all.isEmpty() ? null
                : shadowOf(all.get(0)).getContentTitle() + ":" + shadowOf(all.get(0)).getContentText();
    }

    private boolean ringing() throws Exception {
        Ringtone ringtone = (Ringtone) field("ringtone").get(PushUtil.getInstance());
        return ringtone != null && ringtone.isPlaying();
    }

    /**
     * A C2C message from a known contact is titled with the contact's name, a group message with
     * the group's name, and an unknown sender with its identifier. The vibration pattern is 0 ms
     * delay, 180 ms on, 80 ms off, 120 ms on.
     */
    @Test
    public void backgroundMessageIsNotifiedUnderTheContactsName() throws Exception {
        prepare();
        assertEquals("王老师:你好", receive(C2C, "u2", "u2", text("你好")));
        assertTrue(ringing());
        assertArrayEquals(new long[]{0, 180, 80, 120}, shadowOf(vibrator).getPattern());
        assertEquals("一班:早", receive(TIMConversationType.Group, "g1", "u2", text("早")));
        assertEquals("u9:在吗", receive(C2C, "u9", "u9", text("在吗")));
    }

    /**
     * Nothing is posted for the user's own message, for a custom element, or while a ChatActivity
     * is in the foreground. With notification turned off nothing is posted either; with sound and
     * vibrate turned off the notification is still posted, but with no ringtone and no vibration.
     */
    @Test
    public void notificationsFollowSettingsAndSkipOwnCustomAndForeground() throws Exception {
        prepare();
        assertNull(receive(C2C, "u2", "u1", text("我发的")));
        TIMCustomElem custom = new TIMCustomElem();
        assertNull(receive(C2C, "u2", "u2", custom));
        // setup leaves ChatActivity resumed; pausing it below makes notifications possible again.
        ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class).setup();
        assertNull(receive(C2C, "u2", "u2", text("你好")));
        screen.pause();

        DefaultHXSDKModel settings = DefaultHXSDKModel.getSingle(app);
        settings.setSettingMsgNotification(false);
        assertNull(receive(C2C, "u2", "u2", text("你好")));
        settings.setSettingMsgNotification(true);
        settings.setSettingMsgSound(false);
        settings.setSettingMsgVibrate(false);
        assertEquals("王老师:你好", receive(C2C, "u2", "u2", text("你好")));
        assertFalse(ringing());
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void imLoginRetriesEveryMinuteUntilTheNetworkIsBack() {
        LoginBusiness login = LoginBusiness.getInstance();
        int[] told = {0};
        Observer observer = (o, arg) -> told[0]++;
        login.addObserver(observer);
        // The active network at the start is kept so it can be restored after going offline.
        ConnectivityManager network = (ConnectivityManager) InitBusiness.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());

        login.login("sig", "stu");
        assertTrue(LoginBusiness.isLogged());
        login.logout(null);
        assertFalse(LoginBusiness.isLogged());

        shadowOf(network).setActiveNetworkInfo(null);
        login.login("sig", "stu");
        // The retry due at 60 s runs while still offline, so no login happens until the next retry
        // at 120 s; one second before it the user is still logged out.
        looper.idleFor(Duration.ofSeconds(60));
        shadowOf(network).setActiveNetworkInfo(online);
        looper.idleFor(Duration.ofSeconds(59));
        assertFalse(LoginBusiness.isLogged());
        looper.idleFor(Duration.ofSeconds(1));
        assertTrue(LoginBusiness.isLogged());
        // By this point the observer has been told twice, counted across the first login, the
        // logout and the retried login.
        assertEquals(2, told[0]);

        // A logout while a retry is pending cancels it: a minute later, back online, no login has
        // happened.
        shadowOf(network).setActiveNetworkInfo(null);
        login.login("sig", "stu");
        login.logout(null);
        shadowOf(network).setActiveNetworkInfo(online);
        looper.idleFor(Duration.ofSeconds(60));
        assertFalse(LoginBusiness.isLogged());
        login.deleteObserver(observer);
    }
}
