package com.mivatro.chatlib.service;

import com.mivatro.chatlib.utils.LoggerUtil;
import com.tencent.TIMCallBack;
import com.tencent.TIMGroupManager;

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
}
