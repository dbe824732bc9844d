package com.syrarel.umooc.contact.model;

import com.mivatro.chatlib.business.ProfileSummary;
import com.mivatro.chatlib.interfaces.ContactProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts of the logged-in user: the class groups and the users. The chat library looks
 * names up here (InitBusiness.contactProxy).
 */
public class ContactModel implements ContactProxy {

    private static ContactModel sContactModel;

    private int mUserId;
    private List<ContactItem> mGroups = new ArrayList<>();
    private List<ContactItem> mUsers = new ArrayList<>();

    private ContactModel() {
    }

    public static synchronized ContactModel getContactModel() {
        if (sContactModel == null) {
            sContactModel = new ContactModel();
        }
        return sContactModel;
    }

    /**
     * The user's class groups; empty until the contacts are loaded.
     */
    public List<ContactItem> getUserGroups() {
        return mGroups;
    }

    /**
     * The user named by the chat identifier, or null.
     */
    @Override
    public ProfileSummary getUserProfileSummary(String identify) {
        return find(mUsers, identify);
    }

    /**
     * The group named by the identifier, else the user, else null.
     */
    @Override
    public ProfileSummary getProfileSummary(String identify) {
        ProfileSummary group = find(mGroups, identify);
        return group != null ? group : find(mUsers, identify);
    }

    private static ProfileSummary find(List<ContactItem> items, String identify) {
        if (identify == null) {
            return null;
        }
        for (ContactItem item : items) {
            if (identify.equals(item.getIdentify())) {
                return item;
            }
        }
        return null;
    }

    /**
     * The id of the user whose contacts these are, 0 when none are loaded.
     */
    public int getUserId() {
        return mUserId;
    }

    public void setContacts(int userId, List<ContactItem> groups, List<ContactItem> users) {
        mUserId = userId;
        mGroups = groups != null ? groups : new ArrayList<ContactItem>();
        mUsers = users != null ? users : new ArrayList<ContactItem>();
    }

    /**
     * Forgets the contacts (the account was reset).
     */
    public void clear() {
        setContacts(0, null, null);
    }
}
