package com.mivatro.chatlib.interfaces;

import com.mivatro.chatlib.business.ProfileSummary;

/**
 * The app's contacts as the chat library sees them.
 */
public interface ContactProxy {

    /**
     * The user with this identifier, or null.
     */
    ProfileSummary getUserProfileSummary(String identify);

    /**
     * The contact (a group, or a user) with this identifier, or null.
     */
    ProfileSummary getProfileSummary(String identify);
}
