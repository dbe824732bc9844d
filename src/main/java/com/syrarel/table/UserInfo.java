package com.syrarel.table;

import java.io.Serializable;

/**
 * Profile of a user as the backend sends it with a login: name, role (9 is a student, other
 * values are teachers), sex and avatar URL.
 */
public class UserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private int role;
    private int sex;
    private String avatar;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
