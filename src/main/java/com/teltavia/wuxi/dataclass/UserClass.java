/*
 * Holds the signed-in user as one ORMLite row of table user with a fixed key. Gson maps each field
 * by its own name, except login_type, which is read from and written to the JSON key loginType;
 * the database column still uses the field's own name. Login state is held in two fields, is_login
 * and token, and their setters are separate, so both must be updated together.
 */
package com.teltavia.wuxi.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The signed-in user, kept as the single row (id 1) of table user; its JSON field names are the
 * ones the components' UserClass reads.
 */
@DatabaseTable(tableName = "user")
public class UserClass implements Serializable {

    /** 固定为 1 */
    @DatabaseField(id = true)
    public int id;
    /** 用户id */
    @DatabaseField
    public String userId;
    /** 设备会话id（userVisit 下发） */
    @DatabaseField
    public String sessionId;
    /** 登录令牌，空表示未登录 */
    @DatabaseField
    public String token;
    /** 是否登录：1 已登录，0 未登录 */
    @DatabaseField
    public int is_login;
    @DatabaseField
    public String nickname;
    /** 用户名 */
    @DatabaseField
    public String username;
    /** 头像 */
    @DatabaseField
    public String img_url;
    /** 绑定的手机号 */
    @DatabaseField
    public String telephone;
    /**
     * phone is a column separate from telephone and has no setter, so it is set through the field
     * itself.
     */
    @DatabaseField
    public String phone;
    @DatabaseField
    public String email;
    /** 第三方登录的 unionId */
    @DatabaseField
    public String unionId;
    /** 登录方式（本地取值与服务端 loginType 相反：0 手机号，1 第三方） */
    @SerializedName("loginType")
    @DatabaseField
    public int login_type;
    @DatabaseField
    public int sourceType;
    /** 账户状态，1 为已禁用 */
    @DatabaseField
    public int status;
    @DatabaseField
    public int authStatus;
    /**
     * gender is an int column separate from the sex text. Updating one leaves the other as it was.
     */
    @DatabaseField
    public int gender;
    /** 性别文字：男、女、保密 */
    @DatabaseField
    public String sex;
    /** 设备码 */
    @DatabaseField
    public String phoneCode;

    /**
     * This must stay 1. The key is a plain id column, so a different id creates a second user row
     * instead of replacing the stored one.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getIs_login() {
        return is_login;
    }

    /**
     * Change this together with setToken: per the field notes, a signed-out user has is_login 0
     * and an empty token.
     */
    public void setIs_login(int is_login) {
        this.is_login = is_login;
    }

    public String getNickname() {
        return nickname;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public int getLogin_type() {
        return login_type;
    }

    /**
     * Gson copies loginType into this field as it is. A value parsed straight from a reply
     * therefore follows the server's meaning, which the field note says is the reverse of the
     * local one, until it is converted.
     */
    public void setLogin_type(int login_type) {
        this.login_type = login_type;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }
}
