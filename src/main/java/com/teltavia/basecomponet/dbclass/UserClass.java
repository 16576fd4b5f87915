/*
 * A plain data holder with public fields and partial accessors. Some fields can only be read
 * directly: id, email, unionId and sex have setters but no getters, and authStatus has neither
 * getter nor setter. The nickname accessors are spelled differently from their field.
 */
package com.teltavia.basecomponet.dbclass;

/**
 * The signed-in user as the components see it; the shell keeps it in its database and hands it
 * over as JSON (UserUtils).
 */
public class UserClass {
    /**
     * Only a setter exists, so code reads the public field.
     */
    public int id;
    public String userId;
    public String sessionId;
    public String token;
    public int is_login;
    public String nickname;
    public String img_url;
    public String telephone;
    public String phone;
    /**
     * No getter exists, so email is read from the field.
     */
    public String email;
    public String unionId;
    public int loginType;
    public int sourceType;
    public int status;
    /**
     * authStatus has no accessors; it is read and written only through the field.
     */
    public int authStatus;
    /**
     * gender and sex are separate fields, and nothing here keeps them in step.
     */
    public int gender;
    public String sex;

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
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

    public void setIs_login(int is_login) {
        this.is_login = is_login;
    }

    /**
     * The accessor is named nickName but the field is nickname, so anything that matches members
     * by name sees different names.
     */
    public String getNickName() {
        return nickname;
    }

    public void setNickName(String nickName) {
        this.nickname = nickName;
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

    public String getPhone() {
        return phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * unionId and sex have only setters; reading them goes through the fields.
     */
    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
