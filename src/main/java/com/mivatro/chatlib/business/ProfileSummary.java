package com.mivatro.chatlib.business;

/**
 * A chat contact: a user or a group.
 */
public interface ProfileSummary {

    String getIdentify();

    String getName();
}
