/*
 * Holds WeChat payment parameters and is Serializable so it can travel as an Intent extra.
 */
package com.syrarel.account.weixin;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayReceive implements Serializable {
    public String appid;
    public String noncestr;
    /**
     * Maps the JSON key "package", which is a Java keyword, onto this field.
     */
    @SerializedName("package")
    public String Package;
    public String partnerid;
    public String prepay_id;
    public String sign;
    public String timestamp;
    public String total_fee;

    public static PayReceive parse(String message){
        return new Gson().fromJson(message,PayReceive.class);
    }

    /**
     * Returns the text between "package":" and the next quote, e.g. "package":"abc" gives abc;
     * throws if the key is absent.
     */
    private static String getPackage(String message) {
        String tempWithPackage = "\"package\":\"";
        String temp = message.substring(message.indexOf(tempWithPackage)).replace(tempWithPackage,"");
        return temp.substring(0,temp.indexOf("\""));
    }
}
