/*
 * Handles the String result of a group request for one group, given as a ProfileSummary. On
 * success it makes the user "admin" the group owner. When that change succeeds, it marks the group
 * conversation for the returned classId as read and tells MessageEvent to update. On error codes
 * 10021 or 10004 it calls GroupService.joinGroup with the group's identify, an empty string and
 * null. All other errors are only logged.
 */
package com.mivatro.chatlib.service;

import com.mivatro.chatlib.business.ProfileSummary;
import com.mivatro.chatlib.event.ConversationEvent;
import com.mivatro.chatlib.event.MessageEvent;
import com.mivatro.chatlib.utils.LoggerUtil;
import com.tencent.TIMCallBack;
import com.tencent.TIMGroupManager;
import com.tencent.TIMValueCallBack;

final class GroupAdminCallBack implements TIMValueCallBack<String> {

    final ProfileSummary group;

    GroupAdminCallBack(ProfileSummary group) {
        this.group = group;
    }

    @Override
    public void onError(int code, String desc) {
        LoggerUtil.error("error===" + code + "   innerId===" + desc);
        if (10021 == code || 10004 == code) {
            //申请加群
            GroupService.joinGroup(group.getIdentify(), "", null);
        }
    }

    @Override
    public void onSuccess(final String classId) {
        TIMGroupManager.getInstance().modifyGroupOwner(group.getIdentify(),
                "admin",
                new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                        LoggerUtil.error("modify i=" + i + " s=" + s);
                    }

                    @Override
                    public void onSuccess() {
                        LoggerUtil.error("classId==" + classId + "   name=" + group.getName());
                        // The conversation is looked up by the classId from the outer callback,
                        // not by the group's identify.
                        ConversationEvent.getInstance().getGroupConversation(classId).setReadMessage();
                        MessageEvent.getInstance().notifyUpdate();
                    }
                });
    }

}
