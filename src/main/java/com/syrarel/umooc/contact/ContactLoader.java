/*
 * Loads the logged-in user's contacts at most once per user and shares them through the
 * ContactModel singleton. Every getLoader call runs load(), which returns early when nobody is
 * logged in, when the model already holds that user's contacts, or when a request for that user is
 * still in flight. mLoadingUserId marks the in-flight request, and done() clears it only for the
 * user it still names. On success the contacts are stored, a chat group is made for each class
 * group, and ContactEvent observers are notified.
 */
package com.syrarel.umooc.contact;

import android.content.Context;
import android.util.Log;

import com.mivatro.chatlib.event.ContactEvent;
import com.mivatro.chatlib.service.GroupService;
import com.syrarel.account.pay.BaseJsonObject;
import com.syrarel.umooc.contact.model.ContactItem;
import com.syrarel.umooc.contact.model.ContactModel;
import com.syrarel.umooc.manager.ManagerFactory;
import com.syrarel.umooc.util.WebURLConstans;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * Loads the logged-in user's contacts from /contact/list into the ContactModel, once per user,
 * and then tells ContactEvent's observers. A failed load is tried again on the next getLoader.
 */
public class ContactLoader {

    private static final String TAG = "ContactLoader";
    private static ContactLoader sLoader;

    /**
     * The result of /contact/list.
     */
    private static class Contacts {
        ArrayList<ContactItem> groups;
        ArrayList<ContactItem> users;
    }

    /**
     * Id of the user whose contact request is in flight, or 0 when none is running.
     */
    private int mLoadingUserId;

    private ContactLoader() {
    }

    public static synchronized ContactLoader getLoader(Context context) {
        // The factory is checked with the context before load() reads the current account from it.
        ManagerFactory.checkManagerFactory(context);
        if (sLoader == null) {
            sLoader = new ContactLoader();
        }
        // Because each call runs load(), a later getLoader retries a load that failed or was never
        // started.
        sLoader.load();
        return sLoader;
    }

    /**
     * The contacts as loaded so far.
     */
    public ContactModel getContact() {
        return ContactModel.getContactModel();
    }

    private void load() {
        final int userId = ManagerFactory.managerFactory().accountManager().getUserId();
        // For example, if user 7 is logged in and the model already holds user 7, nothing is sent.
        // If the model still holds 0 after a failed load and nothing is in flight, the request is
        // sent again.
        if (userId == 0 || userId == ContactModel.getContactModel().getUserId() || userId == mLoadingUserId) {
            return;
        }
        // The marker is set before sending, so getLoader calls made during the request do not
        // start a second one.
        mLoadingUserId = userId;
        OkHttpUtils.get().url(WebURLConstans.BACKEND_SERVICE_HOST + "/contact/list")
                .addParams("userId", String.valueOf(userId))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Log.e(TAG, "contacts request failed", e);
                        done(userId);
                    }

                    @Override
                    public void onResponse(String response) {
                        Contacts contacts = BaseJsonObject.successResult(response, Contacts.class);
                        // The marker is cleared before the user check, so it is released even when
                        // the answer is thrown away.
                        done(userId);
                        // Kept only while the same user is logged in.
                        if (contacts != null && userId == ManagerFactory.managerFactory().accountManager().getUserId()) {
                            ContactModel.getContactModel().setContacts(userId, contacts.groups, contacts.users);
                            // Each class group is made, or joined when it is there already.
                            for (ContactItem group : ContactModel.getContactModel().getUserGroups()) {
                                GroupService.createGroup(group);
                            }
                            ContactEvent.contactEvent().notifyUpdate();
                        }
                    }
                });
    }

    private void done(int userId) {
        // If user 7's answer arrives after user 9's load has started, it must not clear user 9's
        // marker.
        if (mLoadingUserId == userId) {
            mLoadingUserId = 0;
        }
    }
}
