package com.mivatro.chatlib.service;

import com.mivatro.chatlib.business.ProfileSummary;
import com.mivatro.chatlib.utils.LoggerUtil;
import com.tencent.TIMCallBack;
import com.tencent.TIMGroupManager;

import java.util.ArrayList;

/**
 * Group requests of the logged-in user.
 */
public class GroupService {

    /**
     * Asks to join the group id with the reason. A null callback only logs the outcome.
     */
    public static void joinGroup(final String id, String reason, TIMCallBack callback) {
        if (callback == null) {
            callback = new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    LoggerUtil.error("joinGroup " + id + " failed: " + code + " " + desc);
                }

                @Override
                public void onSuccess() {
                }
            };
        }
        TIMGroupManager.getInstance().applyJoinGroup(id, reason, callback);
    }

    /**
     * Makes the class group, its identify as the group id and its name as the name. A new group
     * is handed to "admin"; one that is there already is joined (GroupAdminCallBack).
     */
    public static void createGroup(ProfileSummary group) {
        TIMGroupManager.getInstance().createGroup("Public", new ArrayList<String>(), group.getName(),
                group.getIdentify(), new GroupAdminCallBack(group));
    }
}
