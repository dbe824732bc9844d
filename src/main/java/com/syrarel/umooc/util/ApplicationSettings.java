package com.syrarel.umooc.util;

/**
 * Names shared by the app's settings.
 */
public class ApplicationSettings {

    /**
     * The preferences file of the logged-in user's data (the cached course list and its timestamp).
     */
    public static final String SHARED_USER_PREFERNECE_NAME = "umooc_user_preference";

}
