/*
 * Gson model for a login result: annotated fields are filled from JSON keys of the same names, and
 * plain getters and setters expose them to callers.
 */
package com.EldaLio.remote.bean;

import com.google.gson.annotations.SerializedName;

public class LoginDao extends BaseDao {
    @SerializedName("UserCode")
    String UserCode = "";
    @SerializedName("UserName")
    String UserName = "";
    @SerializedName("LoginToken")
    String LoginToken = "";
    @SerializedName("SecretToken")
    String SecretToken = "";
    /**
     * Mobile, IDCard and OneKey are ints, so a key missing from the JSON leaves 0.
     */
    @SerializedName("Mobile")
    int Mobile;
    @SerializedName("IDCard")
    int IDCard;
    /**
     * Has no SerializedName, so Gson matches it by the field name password; strings absent from
     * the JSON keep their initial empty value.
     */
    String password = "";
    @SerializedName("OneKey")
    int OneKey;
    /**
     * Has no initializer, unlike the other strings, so getChannelCode returns null when the key is
     * absent.
     */
    @SerializedName("ChannelCode")
    String ChannelCode;

    @Override
    public String toString() {
        // The text includes both tokens and the password but leaves out ChannelCode.
        return "LoginDao{" +
                "UserCode='" + UserCode + '\'' +
                ", UserName='" + UserName + '\'' +
                ", LoginToken='" + LoginToken + '\'' +
                ", SecretToken='" + SecretToken + '\'' +
                ", Mobile=" + Mobile +
                ", IDCard=" + IDCard +
                ", OneKey=" + OneKey +
                ", password='" + password + '\'' +
                '}';
    }

    public int getOneKey() {
        return OneKey;
    }

    public void setOneKey(int oneKey) {
        OneKey = oneKey;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getLoginToken() {
        return LoginToken;
    }

    public void setLoginToken(String loginToken) {
        LoginToken = loginToken;
    }

    public String getSecretToken() {
        return SecretToken;
    }

    public void setSecretToken(String secretToken) {
    }

    public int getMobile() {
        return Mobile;
    }

    public void setMobile(int mobile) {
        Mobile = mobile;
    }

    public int getIDCard() {
        return IDCard;
    }

    public void setIDCard(int IDCard) {
        this.IDCard = IDCard;
    }

    public String getChannelCode() {
        return ChannelCode;
    }

    public void setChannelCode(String channelCode) {
        ChannelCode = channelCode;
    }
}
