package com.syrarel.umooc.contact.model;

import com.mivatro.chatlib.business.ProfileSummary;

/**
 * A contact (user or class group) as /contact/list sends it: its chat identifier and its name.
 */
public class ContactItem implements ProfileSummary {

    private String identify;
    private String name;

    @Override
    public String getIdentify() {
        return identify;
    }

    @Override
    public String getName() {
        return name;
    }
}
