/*
 * Checks GroupAdminCallBack, and the class-group setup that loading contacts triggers, through the
 * messages logged under the TIMGroupManager tag and the unread count of a TIM conversation.
 * groupCalls joins that log with semicolons and clears it, so each assertion sees only the group
 * calls made since the previous read.
 */
package com.mivatro.chatlib.service;

import com.milevex.rencai.AppTest;
import com.mivatro.chatlib.business.ProfileSummary;
import com.mivatro.chatlib.event.MessageEvent;
import com.syrarel.umooc.contact.ContactLoader;
import com.syrarel.umooc.contact.model.ContactModel;
import com.syrarel.umooc.manager.ManagerFactory;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Observer;

import static org.junit.Assert.assertEquals;

/** The group admin callback. */
public class GroupAdminCallBackTest extends AppTest {

    private static String groupCalls() {
        StringBuilder calls = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TIMGroupManager")) {
            calls.append(item.msg).append(';');
        }
        ShadowLog.clear();
        return calls.toString();
    }

    @Test
    public void successHandsOverAndMarksReadErrorsJoin() {
        GroupAdminCallBack callBack = new GroupAdminCallBack(new ProfileSummary() {
            public String getIdentify() {
                return "g7";
            }

            public String getName() {
                return "一班";
            }
        });
        // Puts one unread message in group conversation c7 so onSuccess has something to mark
        // read.
        TIMManager.getInstance().receiveMessage(TIMConversationType.Group, "c7", new TIMMessage());
        int[] told = {0};
        // Counts only notifications whose argument is null; exactly one is expected.
        Observer observer = (o, arg) -> told[0] += arg == null ? 1 : 0;
        MessageEvent.getInstance().addObserver(observer);
        ShadowLog.clear();

        // Success on c7 should hand g7 to admin, leave c7 with no unread messages and notify
        // observers once.
        callBack.onSuccess("c7");
        MessageEvent.getInstance().deleteObserver(observer);
        assertEquals("modifyGroupOwner g7 -> admin;", groupCalls());
        assertEquals(0, TIMManager.getInstance().getConversation(TIMConversationType.Group, "c7").getUnreadMessageNum());
        assertEquals(1, told[0]);

        // Of these three error codes, two each lead to one join request for g7 and one leads to
        // none.
        callBack.onError(10021, "");
        callBack.onError(10004, "");
        callBack.onError(10010, "");
        assertEquals("applyJoinGroup g7 ();applyJoinGroup g7 ();", groupCalls());
    }

    /** A teacher's loaded contacts make the class groups; the next login joins them. */
    @Test
    public void loadedClassGroupsAreMadeThenJoined() {
        answer("/contact/list", "{\"groups\":[{\"identify\":\"cg1\",\"name\":\"一班\"},"
                + "{\"identify\":\"cg2\",\"name\":\"二班\"}],\"users\":[]}");
        String made = "createGroup cg1 (一班);modifyGroupOwner cg1 -> admin;createGroup cg2 (二班);modifyGroupOwner cg2 -> admin;";
        String joined = "createGroup cg1 (一班);applyJoinGroup cg1 ();createGroup cg2 (二班);applyJoinGroup cg2 ();";
        // The same teacher logs in twice. On the first load each group is created and handed to
        // admin; on the second, each createGroup is followed by a join request instead of an owner
        // change.
        for (String calls : new String[]{made, joined}) {
            // Clears the stored account so the login below starts from nothing.
            ManagerFactory.managerFactory().accountManager().performReset();
            loginAs(1001, "teacher", 1);
            ShadowLog.clear();
            ContactLoader.getLoader(RuntimeEnvironment.getApplication());
            // Contacts load in the background, so this waits until the model holds user 1001's
            // data.
            waitFor(() -> ContactModel.getContactModel().getUserId() == 1001);
            assertEquals(calls, groupCalls());
        }
    }
}
