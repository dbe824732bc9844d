package com.syrarel.umooc.model;

import com.syrarel.table.UserInfo;

import java.io.Serializable;

/**
 * The logged-in account: login name, user id, the password typed at login, the token the backend
 * issued and the user's profile. It is passed as an Intent extra, hence Serializable.
 */
public class Account implements Serializable {

    private static final long serialVersionUID = 1L;

    private String loginName;
    private int userID;
    private String password;
    private String token;
    private UserInfo user;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    /**
     * Role 9 is a student; a missing profile counts as not a student.
     */
    public boolean isStu() {
        return user != null && user.getRole() == 9;
    }
}
